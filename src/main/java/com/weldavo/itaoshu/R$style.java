package com.weldavo.itaoshu;

/**
 * Style IDs use type 0x09 with entries 0 to 5. PopupMenuAnimation holds entry 0 and ContentOverlay
 * holds entry 5.
 */
public final class R$style {
    public static final int ContentOverlay=0x7f090005;
    public static final int PopupMenuAnimation=0x7f090000;
    public static final int custom_dialog_theme=0x7f090001;
    public static final int favoriteRatingBar=0x7f090004;
    public static final int myRatingBar=0x7f090003;
    public static final int option_dialog_theme=0x7f090002;
}
