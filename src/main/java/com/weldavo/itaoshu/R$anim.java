package com.weldavo.itaoshu;

/**
 * Animation IDs: package byte 0x7f, type byte 0x04, entry in the low 16 bits. So left_in is entry
 * 0 and view_right_out is entry 0x10, 17 entries in all.
 */
public final class R$anim {
    public static final int left_in=0x7f040000;
    public static final int left_out=0x7f040001;
    public static final int play_loading=0x7f040002;
    public static final int popup_menu_entry=0x7f040003;
    public static final int popup_menu_exit=0x7f040004;
    public static final int push_left_in=0x7f040005;
    public static final int push_left_out=0x7f040006;
    public static final int push_right_in=0x7f040007;
    public static final int push_right_out=0x7f040008;
    public static final int right_in=0x7f040009;
    public static final int right_out=0x7f04000a;
    public static final int scale_in=0x7f04000b;
    public static final int scale_out=0x7f04000c;
    public static final int view_left_in=0x7f04000d;
    public static final int view_left_out=0x7f04000e;
    public static final int view_right_in=0x7f04000f;
    public static final int view_right_out=0x7f040010;
}
