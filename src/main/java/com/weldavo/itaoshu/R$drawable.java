package com.weldavo.itaoshu;

/**
 * Drawable IDs use type byte 0x02. Entries 0x000 to 0x113 run in name order from a00000000 to
 * yp_ico_upload. Entries 0x114 to 0x125 belong to names spread through the list, such as black,
 * red, transparent and tab_bg_n. A name's place in this class therefore says nothing about its
 * value.
 */
public final class R$drawable {
    /**
     * This is entry 0: 0x7f020000 splits into package 0x7f, type 0x02 and entry 0x0000.
     */
    public static final int a00000000=0x7f020000;
    public static final int about_us_button_normal=0x7f020001;
    public static final int add_button=0x7f020002;
    public static final int add_focus=0x7f020003;
    public static final int add_normal=0x7f020004;
    public static final int arrow_circle_down=0x7f020005;
    public static final int arrow_circle_left=0x7f020006;
    public static final int arrow_circle_right=0x7f020007;
    public static final int arrow_circle_up=0x7f020008;
    public static final int arrows=0x7f020009;
    public static final int arrows_focus=0x7f02000a;
    public static final int arrows_normal=0x7f02000b;
    public static final int barcode_scan_background=0x7f02000c;
    /**
     * black is part of the 0x114–0x125 run: it is 0x11a while its neighbour blackbg is 0x00d.
     * Ranging over drawable IDs by value mixes these groups.
     */
    public static final int black=0x7f02011a;
    public static final int blackbg=0x7f02000d;
    public static final int blackbg_f=0x7f02000e;
    public static final int blackbg_n=0x7f02000f;
    public static final int blue=0x7f020116;
    public static final int blue_background=0x7f020010;
    public static final int blue_corner_rect=0x7f020011;
    public static final int blue_green_corner_rect=0x7f020012;
    public static final int blue_rect=0x7f020013;
    public static final int book_background=0x7f020014;
    public static final int book_scan_background=0x7f020015;
    public static final int bottom_split_line=0x7f020016;
    public static final int brown_corner_rect=0x7f020017;
    public static final int brown_rect=0x7f020018;
    public static final int browser_history=0x7f020019;
    public static final int button_backgroud1_focus=0x7f02001a;
    public static final int button_backgroud1_normal=0x7f02001b;
    public static final int button_background2_focus=0x7f02001c;
    public static final int button_background2_normal=0x7f02001d;
    public static final int button_zan=0x7f02001e;
    public static final int button_zan_focus=0x7f02001f;
    public static final int button_zan_normal=0x7f020020;
    public static final int captur_cancel_btn_focus=0x7f020021;
    public static final int captur_cancel_btn_normal=0x7f020022;
    public static final int capture_cancel_btn=0x7f020023;
    public static final int category_title_bg=0x7f020123;
    public static final int check_box=0x7f020024;
    public static final int check_box_focus=0x7f020025;
    public static final int check_box_normal=0x7f020026;
    public static final int check_focus=0x7f020027;
    public static final int check_normal=0x7f020028;
    public static final int checkbox_bg=0x7f020029;
    /**
     * This shares its name with R$color.child_view_background_color (0x7f060002), while the
     * drawable entry is 0x11e. Both are int, so passing one for the other compiles.
     */
    public static final int child_view_background_color=0x7f02011e;
    public static final int click_more=0x7f02002a;
    public static final int cover_scale_bg=0x7f020122;
    public static final int custom_msg_ico=0x7f02002b;
    public static final int custom_msg_item_selector=0x7f02002c;
    public static final int customer_feedback_input_background1=0x7f02002d;
    public static final int customer_feedback_input_background2=0x7f02002e;
    public static final int dark_green_corner_rect=0x7f02002f;
    public static final int dark_green_rect=0x7f020030;
    public static final int dark_red_corner_rect=0x7f020031;
    public static final int darkgray=0x7f02011b;
    public static final int dashed=0x7f020032;
    public static final int data_is_null_icon=0x7f020033;
    public static final int default_cat_icon=0x7f020034;
    public static final int default_icon2=0x7f020035;
    public static final int default_list_icon=0x7f020036;
    public static final int delete=0x7f020037;
    public static final int delete_focus=0x7f020038;
    public static final int delete_normal=0x7f020039;
    public static final int detail_page_comment_icon=0x7f02003a;
    public static final int detail_page_comment_item_background=0x7f02003b;
    public static final int detail_page_intro_icon=0x7f02003c;
    public static final int detail_page_price_icon=0x7f02003d;
    public static final int dialog_bg=0x7f02003e;
    public static final int dialog_button=0x7f02003f;
    public static final int dialog_button_focus=0x7f020040;
    public static final int dialog_button_normal=0x7f020041;
    public static final int dialog_title_bg=0x7f020042;
    public static final int dig_entry_btn_bg=0x7f020043;
    public static final int dig_entry_btn_f=0x7f020044;
    public static final int dig_entry_btn_n=0x7f020045;
    public static final int dig_item_bg=0x7f020046;
    public static final int dig_next_background=0x7f020047;
    public static final int dig_next_f=0x7f020048;
    public static final int dig_next_n=0x7f020049;
    public static final int dig_prev_background=0x7f02004a;
    public static final int dig_prev_f=0x7f02004b;
    public static final int dig_prev_n=0x7f02004c;
    public static final int digest_ico0=0x7f02004d;
    public static final int digest_ico1=0x7f02004e;
    public static final int digest_ico2=0x7f02004f;
    public static final int digest_ico3=0x7f020050;
    public static final int digest_ico4=0x7f020051;
    public static final int digest_menu_bg=0x7f020052;
    public static final int digest_menu_ico=0x7f020053;
    public static final int edit_button_background_focus=0x7f020054;
    public static final int edit_button_background_normal=0x7f020055;
    public static final int favorite_button=0x7f020056;
    public static final int favorite_button_focus=0x7f020057;
    public static final int favorite_button_normal=0x7f020058;
    public static final int favorite_ratingbar=0x7f020059;
    public static final int favorite_star_focus=0x7f02005a;
    public static final int favorite_star_normal=0x7f02005b;
    public static final int feed_back_button_normal=0x7f02005c;
    public static final int feedback_rating_bar=0x7f02005d;
    public static final int follow_button_bg=0x7f02005e;
    public static final int forward=0x7f02005f;
    public static final int green=0x7f020117;
    public static final int green_corner_rect=0x7f020060;
    public static final int green_rect=0x7f020061;
    public static final int help_button_normal=0x7f020062;
    public static final int ic_launcher=0x7f020063;
    public static final int icon001=0x7f020064;
    public static final int icon002=0x7f020065;
    public static final int icon003=0x7f020066;
    public static final int icon004=0x7f020067;
    public static final int icon005=0x7f020068;
    public static final int icon_add2cart=0x7f020069;
    public static final int icon_add2cart_focus=0x7f02006a;
    public static final int icon_add2cart_normal=0x7f02006b;
    public static final int icon_buy=0x7f02006c;
    public static final int icon_buy_focus=0x7f02006d;
    public static final int icon_buy_normal=0x7f02006e;
    public static final int icon_cart_focus=0x7f02006f;
    public static final int icon_cart_normal=0x7f020070;
    public static final int icon_category_1=0x7f020071;
    /**
     * Names sort as strings, not numbers. icon_category_1 is 0x71 and _10 is 0x72, while _2 only
     * comes at 0x7c, after _19. An index n cannot be turned into an ID by adding n to
     * icon_category_1.
     */
    public static final int icon_category_10=0x7f020072;
    public static final int icon_category_11=0x7f020073;
    public static final int icon_category_12=0x7f020074;
    public static final int icon_category_13=0x7f020075;
    public static final int icon_category_14=0x7f020076;
    public static final int icon_category_15=0x7f020077;
    public static final int icon_category_16=0x7f020078;
    public static final int icon_category_17=0x7f020079;
    public static final int icon_category_18=0x7f02007a;
    public static final int icon_category_19=0x7f02007b;
    /**
     * This is 0x7c, eleven entries after icon_category_1 (0x71), not one.
     */
    public static final int icon_category_2=0x7f02007c;
    public static final int icon_category_20=0x7f02007d;
    public static final int icon_category_21=0x7f02007e;
    public static final int icon_category_22=0x7f02007f;
    public static final int icon_category_23=0x7f020080;
    public static final int icon_category_24=0x7f020081;
    public static final int icon_category_25=0x7f020082;
    public static final int icon_category_26=0x7f020083;
    public static final int icon_category_27=0x7f020084;
    public static final int icon_category_28=0x7f020085;
    public static final int icon_category_29=0x7f020086;
    public static final int icon_category_3=0x7f020087;
    public static final int icon_category_30=0x7f020088;
    public static final int icon_category_31=0x7f020089;
    public static final int icon_category_32=0x7f02008a;
    public static final int icon_category_33=0x7f02008b;
    public static final int icon_category_34=0x7f02008c;
    public static final int icon_category_35=0x7f02008d;
    public static final int icon_category_36=0x7f02008e;
    /**
     * _4 through _9 follow _36 and take entries 0x8f to 0x94.
     */
    public static final int icon_category_4=0x7f02008f;
    public static final int icon_category_5=0x7f020090;
    public static final int icon_category_6=0x7f020091;
    public static final int icon_category_7=0x7f020092;
    public static final int icon_category_8=0x7f020093;
    public static final int icon_category_9=0x7f020094;
    public static final int icon_favorite_normal=0x7f020095;
    public static final int icon_favoritte_focus=0x7f020096;
    public static final int icon_help_normal=0x7f020097;
    public static final int icon_home_focus=0x7f020098;
    public static final int icon_home_normal=0x7f020099;
    public static final int icon_home_page_focus=0x7f02009a;
    public static final int icon_home_page_normal=0x7f02009b;
    public static final int icon_light_focus=0x7f02009c;
    public static final int icon_light_normal=0x7f02009d;
    public static final int icon_order_manage_focus=0x7f02009e;
    public static final int icon_order_manage_normal=0x7f02009f;
    public static final int icon_search_focus=0x7f0200a0;
    public static final int icon_search_normal=0x7f0200a1;
    public static final int icon_star_focus=0x7f0200a2;
    public static final int icon_star_normal=0x7f0200a3;
    public static final int icon_user_center_focus=0x7f0200a4;
    public static final int icon_user_center_normal=0x7f0200a5;
    public static final int icon_zoom=0x7f0200a6;
    public static final int input_background1=0x7f0200a7;
    public static final int input_number_bg=0x7f0200a8;
    public static final int itaoshu=0x7f0200a9;
    public static final int item_with_underline=0x7f0200aa;
    public static final int light_blue_corner_rect=0x7f0200ab;
    public static final int line2=0x7f0200ac;
    public static final int line_horizontal=0x7f0200ad;
    public static final int list_item_bg=0x7f0200ae;
    /**
     * This is 0x121, far from list_item_bg at 0x0ae, so related names need not have nearby values.
     */
    public static final int list_item_focus=0x7f020121;
    public static final int list_large_background=0x7f0200af;
    public static final int list_pressed_color=0x7f02011f;
    public static final int listview_arrow=0x7f0200b0;
    public static final int listview_arrow2=0x7f0200b1;
    public static final int loading=0x7f0200b2;
    public static final int magnifier=0x7f0200b3;
    public static final int minus_button=0x7f0200b4;
    public static final int minus_focus=0x7f0200b5;
    public static final int minus_normal=0x7f0200b6;
    public static final int more_focus=0x7f0200b7;
    public static final int more_foot_fouse_color=0x7f02011d;
    public static final int more_foot_normal_color=0x7f02011c;
    public static final int more_normal=0x7f0200b8;
    public static final int my_ratingbar=0x7f0200b9;
    public static final int news_item_bg_f=0x7f0200ba;
    public static final int news_item_bg_n=0x7f0200bb;
    public static final int number_hint_bg=0x7f0200bc;
    public static final int number_sphere=0x7f0200bd;
    public static final int open_seller_ico=0x7f0200be;
    public static final int option_dialog_title_bg=0x7f0200bf;
    public static final int order_msg_detail_item_bg=0x7f0200c0;
    public static final int pink_corner_rect=0x7f0200c1;
    public static final int pink_rect=0x7f0200c2;
    public static final int pop_frame2=0x7f0200c3;
    public static final int pop_frame2_focus=0x7f0200c4;
    public static final int pop_transverse_line=0x7f0200c5;
    public static final int popup_menu_bg_selector=0x7f0200c6;
    public static final int popup_option_selector=0x7f0200c7;
    public static final int quit_button_normal=0x7f0200c8;
    /**
     * red is 0x115, in the late run. The color of the same name is 0x7f06000e.
     */
    public static final int red=0x7f020115;
    public static final int right_arrow=0x7f0200c9;
    public static final int scan_help=0x7f0200ca;
    public static final int search_button_background=0x7f0200cb;
    public static final int search_camera_normal=0x7f0200cc;
    public static final int search_history_icon=0x7f0200cd;
    public static final int search_input_background=0x7f0200ce;
    public static final int search_keyword_button_focus=0x7f0200cf;
    public static final int search_keyword_button_normal=0x7f0200d0;
    public static final int search_keyword_icon=0x7f0200d1;
    public static final int search_layout_form_background=0x7f0200d2;
    public static final int search_user=0x7f0200d3;
    public static final int select_number_background=0x7f0200d4;
    public static final int share_button=0x7f0200d5;
    public static final int share_button_focus=0x7f0200d6;
    public static final int share_button_normal=0x7f0200d7;
    public static final int slide_bottom=0x7f0200d8;
    public static final int slide_btn_pressed=0x7f0200d9;
    public static final int slide_btn_unpressed=0x7f0200da;
    public static final int slide_frame=0x7f0200db;
    public static final int slide_mask=0x7f0200dc;
    public static final int sphere=0x7f0200dd;
    public static final int split_line_backgound=0x7f0200de;
    public static final int star_disable=0x7f0200df;
    public static final int star_select=0x7f0200e0;
    public static final int tab_background_focus=0x7f0200e1;
    public static final int tab_background_normal=0x7f0200e2;
    public static final int tab_bg=0x7f0200e3;
    /**
     * tab_bg_n and tab_bg_p are 0x124 and 0x125, the two highest drawable entries, while tab_bg
     * next to them is 0x0e3.
     */
    public static final int tab_bg_n=0x7f020124;
    public static final int tab_bg_p=0x7f020125;
    public static final int title_background=0x7f0200e4;
    public static final int title_line_vertical=0x7f0200e5;
    public static final int topic_default_icon=0x7f0200e6;
    /**
     * R$color.transparent has the same name with value 0x7f060039.
     */
    public static final int transparent=0x7f020120;
    public static final int trasance=0x7f020114;
    /**
     * Names with the umeng_fb_ prefix take entries 0xe7 to 0xfc. Code that looks them up by name
     * string depends on this exact spelling.
     */
    public static final int umeng_fb_bar_bg=0x7f0200e7;
    public static final int umeng_fb_blank_selector=0x7f0200e8;
    public static final int umeng_fb_bottom_banner=0x7f0200e9;
    public static final int umeng_fb_dev_bubble=0x7f0200ea;
    public static final int umeng_fb_gradient_green=0x7f0200eb;
    public static final int umeng_fb_gradient_orange=0x7f0200ec;
    public static final int umeng_fb_gray_frame=0x7f0200ed;
    public static final int umeng_fb_list_item=0x7f0200ee;
    public static final int umeng_fb_list_item_pressed=0x7f0200ef;
    public static final int umeng_fb_list_item_selector=0x7f0200f0;
    public static final int umeng_fb_point_new=0x7f0200f1;
    public static final int umeng_fb_point_normal=0x7f0200f2;
    public static final int umeng_fb_see_list_normal=0x7f0200f3;
    public static final int umeng_fb_see_list_pressed=0x7f0200f4;
    public static final int umeng_fb_see_list_selector=0x7f0200f5;
    public static final int umeng_fb_statusbar_icon=0x7f0200f6;
    public static final int umeng_fb_submit_selector=0x7f0200f7;
    public static final int umeng_fb_top_banner=0x7f0200f8;
    public static final int umeng_fb_user_bubble=0x7f0200f9;
    public static final int umeng_fb_write_normal=0x7f0200fa;
    public static final int umeng_fb_write_pressed=0x7f0200fb;
    public static final int umeng_fb_write_selector=0x7f0200fc;
    public static final int user_icon_about=0x7f0200fd;
    public static final int user_icon_address=0x7f0200fe;
    public static final int user_icon_exit=0x7f0200ff;
    public static final int user_icon_favorite=0x7f020100;
    public static final int user_icon_feedback=0x7f020101;
    public static final int user_icon_grade=0x7f020102;
    public static final int user_icon_history=0x7f020103;
    public static final int user_icon_message=0x7f020104;
    public static final int user_icon_push=0x7f020105;
    public static final int user_icon_version=0x7f020106;
    public static final int vertical_divider=0x7f020107;
    public static final int wb_input_bg=0x7f020108;
    public static final int white=0x7f020119;
    public static final int white_background=0x7f020109;
    public static final int white_background2=0x7f02010a;
    public static final int white_right_arrow=0x7f02010b;
    public static final int xiaomi=0x7f02010c;
    public static final int yellow=0x7f020118;
    public static final int yellow_corner_rect=0x7f02010d;
    public static final int yellow_rect=0x7f02010e;
    public static final int yp_dialog_btn=0x7f02010f;
    public static final int yp_dialog_btn_f=0x7f020110;
    public static final int yp_dialog_btn_n=0x7f020111;
    public static final int yp_ico_download=0x7f020112;
    /**
     * 0x113 closes the name-ordered run. The next entry, 0x114, is trasance, which appears higher
     * up in this list.
     */
    public static final int yp_ico_upload=0x7f020113;
}
