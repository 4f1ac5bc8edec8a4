package com.weldavo.itaoshu;

public final class R {
}
