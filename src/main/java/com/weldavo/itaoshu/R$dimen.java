package com.weldavo.itaoshu;

/**
 * Dimension IDs use type 0x07 with entries 0 to 7. Entry 0 is dialog_left_margin, not the first
 * name listed.
 */
public final class R$dimen {
    public static final int dialog_bottom_margin=0x7f070003;
    public static final int dialog_btn_close_right_margin=0x7f070004;
    public static final int dialog_btn_close_top_margin=0x7f070005;
    public static final int dialog_left_margin=0x7f070000;
    public static final int dialog_right_margin=0x7f070002;
    public static final int dialog_title_height=0x7f070007;
    public static final int dialog_title_logo_left_margin=0x7f070006;
    public static final int dialog_top_margin=0x7f070001;
}
