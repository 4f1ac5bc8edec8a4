package com.weldavo.itaoshu;

/**
 * There is one raw resource, beep, at type 0x05 entry 0.
 */
public final class R$raw {
    public static final int beep=0x7f050000;
}
