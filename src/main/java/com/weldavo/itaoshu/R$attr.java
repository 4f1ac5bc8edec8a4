package com.weldavo.itaoshu;

/**
 * This class has no entries, and type byte 0x01 appears in no class here.
 */
public final class R$attr {
}
