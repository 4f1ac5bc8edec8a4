package com.weldavo.itaoshu;

/**
 * Color IDs use type byte 0x06. The 90 fields span entries 0x00 to 0x59, and entry order does not
 * follow name order. These are static final int constants, so referring classes carry the value
 * inlined at compile time. Editing one here changes nothing in classes built earlier.
 */
public final class R$color {
    public static final int about_text_color=0x7f06000f;
    public static final int book_info_hint_text_color=0x7f060005;
    public static final int book_info_rating_text_color=0x7f060006;
    public static final int book_info_text_color=0x7f060004;
    /**
     * This is entry 0 of the color type: 0x7f060000 splits into package 0x7f, type 0x06 and entry
     * 0x0000.
     */
    public static final int book_item1_text_color=0x7f060000;
    public static final int book_item2_text_color=0x7f060001;
    public static final int book_price=0x7f060007;
    public static final int bottom_icon_textcolor_focus=0x7f060045;
    public static final int child_view_background_color=0x7f060002;
    public static final int collect_img_border_color=0x7f060014;
    public static final int collect_text_color=0x7f060015;
    public static final int contents_text=0x7f060025;
    public static final int detail_page_button_color=0x7f06001f;
    public static final int detail_page_divide_color=0x7f060020;
    public static final int detail_page_info_color=0x7f06000c;
    public static final int detail_page_price_color=0x7f06000d;
    public static final int detail_title_color=0x7f060047;
    public static final int dialog_button_text_color=0x7f060054;
    public static final int dialog_button_text_color_normal=0x7f060012;
    public static final int dialog_button_text_color_pressed=0x7f060013;
    public static final int dialog_content_text_color=0x7f060011;
    public static final int dialog_title_text_color=0x7f060010;
    public static final int dim_color=0x7f060021;
    public static final int encode_view=0x7f060026;
    public static final int favorite_item_bookname_color=0x7f06003d;
    public static final int favorite_item_lefttext_color=0x7f06003e;
    public static final int favorite_item_righttext_color=0x7f06003f;
    public static final int feedback_text_color=0x7f06001e;
    public static final int help_button_view=0x7f060027;
    public static final int help_view=0x7f060028;
    public static final int home_button_normal=0x7f060053;
    public static final int item_name_normal=0x7f06001c;
    public static final int listview_item_color1=0x7f060043;
    public static final int listview_item_color2=0x7f060044;
    public static final int main_background=0x7f06004f;
    public static final int main_bottom_text_color=0x7f060055;
    public static final int more_foot_view_text_color=0x7f060024;
    public static final int order_detail_list_item_text_color=0x7f060052;
    public static final int order_status_color=0x7f060009;
    public static final int order_time_color=0x7f060008;
    public static final int play_controller_time=0x7f060022;
    public static final int popup_menu_text_color=0x7f060023;
    public static final int possible_result_points=0x7f060029;
    public static final int recommend_page_tab_background=0x7f060051;
    /**
     * This shares its name with R$drawable.red (0x7f020115). Both are plain ints, so passing one
     * where the other is expected compiles. Only the type byte, 0x06 here, tells them apart.
     */
    public static final int red=0x7f06000e;
    public static final int result_image_border=0x7f06002a;
    public static final int result_minor_text=0x7f06002b;
    public static final int result_points=0x7f06002c;
    public static final int result_text=0x7f06002d;
    public static final int result_view=0x7f06002e;
    public static final int sbc_header_text=0x7f06002f;
    public static final int sbc_header_view=0x7f060030;
    public static final int sbc_layout_view=0x7f060032;
    public static final int sbc_list_item=0x7f060031;
    public static final int sbc_page_number_text=0x7f060033;
    public static final int sbc_snippet_text=0x7f060034;
    public static final int search_button_color=0x7f06001b;
    public static final int search_hint_color=0x7f06001a;
    public static final int search_key_color1=0x7f060016;
    public static final int search_key_color2=0x7f060017;
    public static final int search_key_color3=0x7f060018;
    public static final int search_key_color4=0x7f060019;
    public static final int share_text=0x7f060035;
    public static final int share_view=0x7f060036;
    public static final int share_weibo_bottom_text=0x7f060056;
    public static final int shoppingcart_bookname_color=0x7f060040;
    public static final int shoppingcart_other_color=0x7f060042;
    public static final int shoppingcart_price_color=0x7f060041;
    public static final int status_text=0x7f060038;
    public static final int status_view=0x7f060037;
    public static final int tab_text_selector=0x7f060057;
    public static final int table_title_color=0x7f060046;
    public static final int text_color_black=0x7f060048;
    public static final int text_color_blue=0x7f06004c;
    public static final int text_color_gray=0x7f06004a;
    public static final int text_color_gray2=0x7f06004d;
    public static final int text_color_gray3=0x7f06004e;
    public static final int text_color_normal=0x7f06004b;
    public static final int text_color_orange=0x7f060049;
    public static final int textview_selector=0x7f060058;
    public static final int title_btn_sel=0x7f060050;
    /**
     * This is the highest color entry: 0x59 = 89, the 90th value counting from 0.
     */
    public static final int title_button_selector=0x7f060059;
    public static final int title_button_text_color=0x7f06000b;
    public static final int title_text_color=0x7f06000a;
    /**
     * R$drawable.transparent has the same name with value 0x7f020120, and the two refer to
     * different resource types.
     */
    public static final int transparent=0x7f060039;
    public static final int user_info_color=0x7f06001d;
    public static final int viewfinder_frame=0x7f06003a;
    public static final int viewfinder_laser=0x7f06003b;
    public static final int viewfinder_mask=0x7f06003c;
    /**
     * white is entry 3 even though it sorts last. Refer to colors by field name, never by position
     * or by adding to another ID.
     */
    public static final int white=0x7f060003;
}
