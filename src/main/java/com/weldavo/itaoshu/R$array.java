package com.weldavo.itaoshu;

/**
 * Array IDs use type byte 0x0b. UMageList is entry 0 and UMgenderList is entry 1.
 */
public final class R$array {
    public static final int UMageList=0x7f0b0000;
    public static final int UMgenderList=0x7f0b0001;
}
