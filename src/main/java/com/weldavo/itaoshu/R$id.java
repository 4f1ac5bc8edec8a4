package com.weldavo.itaoshu;

/**
 * View and item IDs use type byte 0x08. Of the 395 fields, 394 fill entries 0x000 to 0x189, and
 * realtabcontent carries a different package byte. The values are static final int constants, so
 * classes compiled against an older copy keep the old numbers inlined.
 */
public final class R$id {
    /**
     * This is the first entry after the low group: 0x7f08000b splits into package 0x7f, type 0x08
     * and entry 11.
     */
    public static final int about_layout_content=0x7f08000b;
    /**
     * Entries 0x00 to 0x0a belong to auto_focus, decode, decode_failed, decode_succeeded,
     * launch_product_query, quit, restart_preview, return_scan_result,
     * search_book_contents_failed, search_book_contents_succeeded and auto_focus_pause. All other
     * names start at 0x0b, so values follow a different order than names.
     */
    public static final int auto_focus=0x7f080000;
    /**
     * auto_focus_pause is 0x0a, right after search_book_contents_succeeded (0x09), not next to
     * auto_focus (0x00).
     */
    public static final int auto_focus_pause=0x7f08000a;
    public static final int book_detail_list_item_cover=0x7f080014;
    public static final int book_intro_page_layout_content=0x7f08000e;
    public static final int book_intro_page_layout_icon=0x7f08000d;
    public static final int book_item_layout_book_name=0x7f08000f;
    public static final int book_item_layout_decrease=0x7f080013;
    public static final int book_item_layout_increase=0x7f080011;
    public static final int book_item_layout_price=0x7f080010;
    public static final int book_item_layout_quantity=0x7f080012;
    public static final int book_list_item_cover=0x7f080025;
    public static final int book_num=0x7f080016;
    public static final int book_num_detail=0x7f080017;
    public static final int book_order_item_express=0x7f080024;
    public static final int book_order_item_layout=0x7f080018;
    public static final int book_order_item_layout_title=0x7f080019;
    public static final int book_order_item_message_layout=0x7f08001c;
    public static final int book_order_item_message_tv=0x7f08001d;
    public static final int book_order_item_msg_button1=0x7f08001e;
    public static final int book_order_item_msg_button2=0x7f08001f;
    public static final int book_order_item_msg_button3=0x7f080020;
    public static final int book_order_item_ordertime=0x7f08001b;
    /**
     * This is 0xd8, far from the book_order_item_ entries at 0x18 to 0x24. A shared prefix does
     * not mean adjacent values.
     */
    public static final int book_order_list=0x7f0800d8;
    public static final int book_order_list_item_state=0x7f080026;
    public static final int book_title=0x7f080015;
    public static final int booklist_item_author=0x7f08002a;
    public static final int booklist_item_cover=0x7f080027;
    public static final int booklist_item_old_price=0x7f08002b;
    public static final int booklist_item_score_panel=0x7f080029;
    public static final int booklist_item_title=0x7f080028;
    public static final int booklist_page_list=0x7f08002c;
    public static final int booklist_page_nodata=0x7f08002d;
    public static final int browser_layout_main=0x7f08002e;
    public static final int browser_layout_webview=0x7f08002f;
    public static final int browser_progress_small=0x7f080030;
    /**
     * This shares its name with R$drawable.capture_cancel_btn (0x7f020023). Both are int, so
     * passing the drawable where a view ID is expected compiles. Only the type byte, 0x08 here,
     * differs.
     */
    public static final int capture_cancel_btn=0x7f080038;
    public static final int capture_help_btn=0x7f080036;
    public static final int capture_help_container=0x7f080034;
    public static final int capture_help_content=0x7f080035;
    public static final int capture_light=0x7f080037;
    public static final int category_fragmeng_gridview=0x7f08003c;
    public static final int category_fragmeng_news_btn=0x7f08003b;
    public static final int category_fragmeng_news_layout=0x7f080039;
    public static final int category_fragmeng_news_tv=0x7f08003a;
    public static final int category_grid_item_tv=0x7f08003d;
    public static final int category_online_img=0x7f08003e;
    public static final int category_online_title_tv=0x7f08003f;
    public static final int category_page_grid=0x7f080040;
    public static final int comment_item_layout_comment=0x7f080043;
    public static final int comment_item_layout_date=0x7f080044;
    public static final int comment_item_layout_icon=0x7f080041;
    public static final int comment_item_layout_name=0x7f080042;
    public static final int comment_item_layout_time=0x7f080045;
    public static final int comment_list_page_list=0x7f08004a;
    public static final int comment_list_page_nodata=0x7f08004b;
    public static final int comment_page_layout_comment=0x7f080047;
    public static final int comment_page_layout_date=0x7f080048;
    public static final int comment_page_layout_root=0x7f080046;
    public static final int comment_page_layout_time=0x7f080049;
    public static final int content_dialog_button_cancel=0x7f080050;
    public static final int content_dialog_button_confirm=0x7f08004f;
    public static final int content_dialog_content=0x7f08004d;
    public static final int custom_dialog_title_layout_name=0x7f080051;
    public static final int custom_msg_date=0x7f080054;
    public static final int custom_msg_des=0x7f080056;
    public static final int custom_msg_line_desc=0x7f08005c;
    public static final int custom_msg_line_ico_view=0x7f080058;
    public static final int custom_msg_line_icon=0x7f080059;
    public static final int custom_msg_line_num=0x7f08005a;
    public static final int custom_msg_line_title=0x7f08005b;
    public static final int custom_msg_pic=0x7f080055;
    public static final int custom_msg_time=0x7f080052;
    public static final int custom_msg_title=0x7f080053;
    public static final int decode=0x7f080001;
    public static final int decode_failed=0x7f080002;
    public static final int decode_succeeded=0x7f080003;
    public static final int detail_page_author=0x7f080061;
    public static final int detail_page_buy_same_goods_layout=0x7f080074;
    public static final int detail_page_cover=0x7f080060;
    public static final int detail_page_evaluation=0x7f080069;
    public static final int detail_page_favorite_btn=0x7f08006a;
    public static final int detail_page_flex_layout=0x7f08006e;
    public static final int detail_page_hot_tags=0x7f080077;
    public static final int detail_page_intro=0x7f08006d;
    public static final int detail_page_intro_flex_iv=0x7f08006f;
    public static final int detail_page_intro_layout=0x7f08006c;
    public static final int detail_page_layout_detail_layout=0x7f08005e;
    public static final int detail_page_price_info=0x7f080064;
    public static final int detail_page_price_layout=0x7f080063;
    public static final int detail_page_publisher=0x7f080062;
    public static final int detail_page_rating=0x7f080066;
    public static final int detail_page_same_author_opus_layout=0x7f080072;
    public static final int detail_page_scale_cover=0x7f080079;
    public static final int detail_page_scale_layout=0x7f080078;
    public static final int detail_page_score=0x7f080068;
    public static final int detail_page_score_layout=0x7f080067;
    public static final int detail_page_seller_layout=0x7f080070;
    public static final int detail_page_share_btn=0x7f08006b;
    public static final int detail_page_shop_count=0x7f080065;
    public static final int detail_page_tab_layout=0x7f080075;
    public static final int detail_page_tags_hint=0x7f080076;
    public static final int detail_page_temp_line=0x7f080073;
    public static final int detail_page_title=0x7f08005f;
    public static final int detail_page_user_comment_layout=0x7f080071;
    public static final int detail_title=0x7f08005d;
    public static final int detail_title_layout=0x7f08000c;
    public static final int digest_detail_content=0x7f08007d;
    public static final int digest_detail_pic=0x7f08007c;
    public static final int digest_detail_save=0x7f08007b;
    public static final int digest_detail_title=0x7f08007a;
    public static final int digest_item_summary=0x7f08007f;
    public static final int digest_item_title=0x7f08007e;
    public static final int digest_list_category=0x7f080080;
    public static final int digest_list_category_menu=0x7f080085;
    /**
     * ind0 to ind4 are consecutive now, 0x86 to 0x8a. Entry numbers move when IDs are added or
     * removed, so refer to each by name rather than by offset from ind0.
     */
    public static final int digest_list_ind0=0x7f080086;
    public static final int digest_list_ind1=0x7f080087;
    public static final int digest_list_ind2=0x7f080088;
    public static final int digest_list_ind3=0x7f080089;
    public static final int digest_list_ind4=0x7f08008a;
    public static final int digest_list_next=0x7f080081;
    public static final int digest_list_page_list=0x7f080084;
    public static final int digest_list_pageinfo=0x7f080083;
    public static final int digest_list_prev=0x7f080082;
    public static final int edit_category_button=0x7f08008c;
    public static final int edit_category_list=0x7f08008d;
    public static final int edit_category_list_tv=0x7f08008b;
    public static final int express_detail=0x7f0800d6;
    public static final int favorite_content_layout=0x7f080097;
    public static final int favorite_is_null_layout_tv=0x7f08008e;
    public static final int favorite_list_grid_item_iv=0x7f08008f;
    public static final int favorite_list_grid_item_name=0x7f080090;
    public static final int favorite_list_grid_item_price=0x7f080092;
    public static final int favorite_list_grid_item_rating=0x7f080091;
    public static final int favorite_list_item_count=0x7f080093;
    public static final int favorite_list_item_date=0x7f080094;
    public static final int favorite_list_item_gridview=0x7f080096;
    public static final int favorite_list_item_week=0x7f080095;
    /**
     * This is 0xaf, away from the other favorite_ entries at 0x8e to 0x97. It lies between
     * header_text (0xae) and main_layout_parent (0xb0).
     */
    public static final int favorite_listview=0x7f0800af;
    public static final int feedback_layout_content=0x7f080099;
    public static final int feedback_layout_name=0x7f08009c;
    public static final int feedback_layout_qq=0x7f08009b;
    public static final int feedback_layout_rating=0x7f08009a;
    public static final int feedback_layout_scrollview=0x7f080098;
    public static final int feedback_layout_submit=0x7f08009d;
    public static final int footer_layout_text=0x7f0800b9;
    public static final int grid_view=0x7f0800e4;
    public static final int header_text=0x7f0800ae;
    /**
     * Within this group the values run icon 0x9e, title 0x9f, desc 0xa0, which is not the
     * alphabetical order of the suffixes.
     */
    public static final int home_list_item_desc=0x7f0800a0;
    public static final int home_list_item_icon=0x7f08009e;
    public static final int home_list_item_title=0x7f08009f;
    public static final int home_page_gallery_item_iv=0x7f0800a1;
    public static final int home_topic_pager=0x7f0800a2;
    public static final int launch_product_query=0x7f080004;
    public static final int list_fragment_listview=0x7f0800a3;
    public static final int list_page_item_cover=0x7f0800a4;
    public static final int list_page_item_evaluation=0x7f0800ab;
    public static final int list_page_item_info=0x7f0800a6;
    public static final int list_page_item_intro=0x7f0800a7;
    public static final int list_page_item_price=0x7f0800a9;
    public static final int list_page_item_score=0x7f0800aa;
    public static final int list_page_item_temp_tv1=0x7f0800a8;
    public static final int list_page_item_title=0x7f0800a5;
    public static final int list_page_layout_lv_list=0x7f0800ad;
    public static final int list_page_layout_no_data=0x7f0800ac;
    /**
     * There is no main_bottom_btn4. btn1, btn2, btn3 and btn5 are 0xb3 to 0xb6, so btn1 + 3 lands
     * on btn5.
     */
    public static final int main_bottom_btn1=0x7f0800b3;
    public static final int main_bottom_btn2=0x7f0800b4;
    public static final int main_bottom_btn3=0x7f0800b5;
    /**
     * btn5 is 0xb6, directly after btn3 at 0xb5.
     */
    public static final int main_bottom_btn5=0x7f0800b6;
    public static final int main_bottom_btn_group=0x7f0800b2;
    public static final int main_layout_container=0x7f0800b1;
    public static final int main_layout_order_message_hint=0x7f0800b7;
    public static final int main_layout_parent=0x7f0800b0;
    public static final int more_layout_progress_tv=0x7f0800b8;
    public static final int my_order_page_layout_scrollview=0x7f0800bb;
    /**
     * This is 0x57, among the custom_msg_ entries (0x52 to 0x5c), so value ranges do not line up
     * with name prefixes.
     */
    public static final int news_page_listview=0x7f080057;
    public static final int option_dialog_layout_options=0x7f0800bc;
    public static final int option_text=0x7f0800bd;
    public static final int order_cart_page_content_layout_address=0x7f0800c6;
    public static final int order_cart_page_content_layout_address_panel=0x7f0800c3;
    public static final int order_cart_page_content_layout_container=0x7f0800be;
    public static final int order_cart_page_content_layout_deliver_time=0x7f0800c0;
    public static final int order_cart_page_content_layout_deliver_time_panel=0x7f0800bf;
    public static final int order_cart_page_content_layout_invoice_title=0x7f0800c7;
    public static final int order_cart_page_content_layout_phone=0x7f0800c2;
    public static final int order_cart_page_content_layout_province=0x7f0800c4;
    public static final int order_cart_page_content_layout_reciptient=0x7f0800c1;
    public static final int order_cart_page_content_layout_select_region=0x7f0800c5;
    public static final int order_cart_page_content_layout_submit=0x7f0800ca;
    public static final int order_cart_page_content_layout_textview1=0x7f0800c8;
    public static final int order_cart_page_content_layout_total_price=0x7f0800c9;
    public static final int order_cart_page_layout_content=0x7f0800cb;
    public static final int order_confirm_dialog_button1=0x7f0800d1;
    public static final int order_confirm_dialog_button2=0x7f0800d2;
    public static final int order_confirm_dialog_button3=0x7f0800d3;
    public static final int order_confirm_dialog_button_layout=0x7f0800d0;
    public static final int order_confirm_dialog_content_layout=0x7f0800ce;
    public static final int order_confirm_dialog_content_tv=0x7f0800cf;
    public static final int order_confirm_dialog_title_layout=0x7f0800cc;
    public static final int order_confirm_dialog_title_tv=0x7f0800cd;
    public static final int order_form_page_layout_scrollview=0x7f0800ba;
    public static final int order_msg_detail=0x7f0800da;
    public static final int order_msg_detail_content=0x7f0800dc;
    public static final int order_msg_detail_listview=0x7f0800db;
    public static final int order_msg_detail_time=0x7f0800dd;
    public static final int order_msg_is_null_layout_tv=0x7f0800df;
    public static final int order_msg_listview=0x7f0800de;
    public static final int order_msg_time=0x7f0800e1;
    public static final int order_msg_title=0x7f0800e0;
    public static final int order_num=0x7f0800d4;
    public static final int order_status=0x7f080023;
    public static final int order_time=0x7f0800d5;
    public static final int popup_menu_adapter_image=0x7f0800e2;
    public static final int popup_menu_adapter_text=0x7f0800e3;
    public static final int preview_view=0x7f080031;
    public static final int quit=0x7f080005;
    public static final int rating_dialog_button_cancel=0x7f0800eb;
    public static final int rating_dialog_button_confirm=0x7f0800ea;
    /**
     * cb1 to cb5 are 0xe5 to 0xe9, but the spacing is not fixed, so use the named fields.
     */
    public static final int rating_dialog_cb1=0x7f0800e5;
    public static final int rating_dialog_cb2=0x7f0800e6;
    public static final int rating_dialog_cb3=0x7f0800e7;
    public static final int rating_dialog_cb4=0x7f0800e8;
    public static final int rating_dialog_cb5=0x7f0800e9;
    /**
     * The package byte is 0x01 instead of 0x7f. 0x01020000 lies in the platform's resource ID
     * space, outside this app's type 0x08 range of 0x7f080000 to 0x7f080189.
     */
    public static final int realtabcontent=0x01020000;
    public static final int recommend_book_item_layout_cover=0x7f0800ec;
    public static final int recommend_book_item_layout_intro=0x7f0800ed;
    public static final int recommend_book_item_layout_recommend=0x7f0800ee;
    public static final int recommend_item_listview=0x7f0800f3;
    public static final int recommend_item_nodata=0x7f0800f4;
    public static final int recommend_list_item_1_booknum=0x7f0800f2;
    public static final int recommend_list_item_1_recommendbook=0x7f0800f1;
    public static final int recommend_list_item_1_user_image=0x7f0800ef;
    public static final int recommend_list_item_1_username=0x7f0800f0;
    public static final int recommend_page_pager=0x7f0800f8;
    public static final int recommend_page_tab_friend=0x7f0800f7;
    public static final int recommend_page_tab_new=0x7f0800f5;
    public static final int recommend_page_tab_popularity=0x7f0800f6;
    public static final int recommendfriends_list_item_checkbox=0x7f0800fc;
    public static final int recommendfriends_list_item_description=0x7f0800fb;
    public static final int recommendfriends_list_item_user_image=0x7f0800f9;
    public static final int recommendfriends_list_item_username=0x7f0800fa;
    public static final int recommendfriends_page_listview=0x7f0800fd;
    public static final int recommendfriends_page_nodata=0x7f0800fe;
    public static final int region_name_item_title=0x7f0800ff;
    public static final int restart_preview=0x7f080006;
    public static final int return_scan_result=0x7f080007;
    public static final int search_book_contents_failed=0x7f080008;
    public static final int search_book_contents_succeeded=0x7f080009;
    public static final int search_history_item_layout_search_key=0x7f080100;
    public static final int search_history_layout_listview=0x7f080102;
    public static final int search_history_layout_no_data=0x7f080101;
    public static final int search_history_title_layout_name=0x7f080103;
    public static final int search_page_layout_btn_searchkey=0x7f080106;
    public static final int search_page_layout_et_searchkey=0x7f080105;
    public static final int search_page_layout_hot_tags=0x7f08010b;
    public static final int search_page_layout_label=0x7f080109;
    public static final int search_page_layout_scanbarcode=0x7f080107;
    public static final int search_page_layout_scanbarcode_icon=0x7f080108;
    public static final int search_page_layout_search_history=0x7f080104;
    public static final int search_page_layout_update=0x7f08010a;
    public static final int service=0x7f0800d7;
    public static final int share_page_booknum=0x7f080119;
    public static final int share_page_item_2_cancel_follow_btn=0x7f080112;
    public static final int share_page_item_2_description=0x7f080115;
    public static final int share_page_item_2_follow_btn=0x7f080111;
    public static final int share_page_item_2_follow_layout=0x7f08010f;
    public static final int share_page_item_2_follow_tv=0x7f080110;
    public static final int share_page_item_2_location=0x7f080114;
    public static final int share_page_item_2_main_layout=0x7f08010e;
    public static final int share_page_item_2_temp_iv=0x7f080113;
    public static final int share_page_item_2_weibo=0x7f080116;
    public static final int share_page_item_listview=0x7f08010c;
    public static final int share_page_item_nodata=0x7f08010d;
    public static final int share_page_pager=0x7f08011e;
    public static final int share_page_praise=0x7f08011a;
    public static final int share_page_praise_btn=0x7f08011b;
    public static final int share_page_tab_recommendbook=0x7f08011c;
    public static final int share_page_tab_userinfo=0x7f08011d;
    public static final int share_page_user_image=0x7f080117;
    public static final int share_page_username=0x7f080118;
    public static final int share_weibo_divider=0x7f080121;
    public static final int share_weibo_edit=0x7f08011f;
    public static final int share_weibo_friend=0x7f080120;
    public static final int share_weibo_remain_words=0x7f080123;
    public static final int share_weibo_topic=0x7f080122;
    /**
     * This is 0x21, inside the book_order_item_ range (0x18 to 0x24) rather than with the
     * shop_item_ entries at 0x124 to 0x128.
     */
    public static final int shop_book_order_list=0x7f080021;
    public static final int shop_item_arrows=0x7f080126;
    public static final int shop_item_cancelinfo=0x7f080128;
    public static final int shop_item_info_layout=0x7f080124;
    public static final int shop_item_price=0x7f080127;
    public static final int shop_item_shopname=0x7f080125;
    public static final int shop_order=0x7f08001a;
    public static final int shoppingcart_is_null_layout_tv=0x7f0800d9;
    /**
     * status_view is also a color name (R$color.status_view = 0x7f060037). The type byte, 0x08
     * against 0x06, is the only difference, and the compiler sees two ints.
     */
    public static final int status_view=0x7f080033;
    public static final int tags_adapter_layout_icon=0x7f080129;
    public static final int tags_adapter_layout_tag_name=0x7f08012a;
    /**
     * Buttons 1 to 3 are 0x12f to 0x131. text_dialog_title_tv (0x4c) and text_dialog_button_layout
     * (0x4e) sit among the content_dialog_ entries instead.
     */
    public static final int text_dialog_button1=0x7f08012f;
    public static final int text_dialog_button2=0x7f080130;
    public static final int text_dialog_button3=0x7f080131;
    public static final int text_dialog_button_layout=0x7f08004e;
    public static final int text_dialog_content_layout=0x7f08012c;
    public static final int text_dialog_content_tv=0x7f08012e;
    public static final int text_dialog_icon_iv=0x7f08012d;
    public static final int text_dialog_title_layout=0x7f08012b;
    /**
     * This is 0x4c, next to content_dialog_content at 0x4d, not with the other text_dialog_
     * entries at 0x12b to 0x131.
     */
    public static final int text_dialog_title_tv=0x7f08004c;
    /**
     * time (0x22) and order_status (0x23) take short names inside the book_order_item_ range of
     * 0x18 to 0x24.
     */
    public static final int time=0x7f080022;
    public static final int title_left_button=0x7f080132;
    public static final int title_left_divider=0x7f080133;
    public static final int title_right_button=0x7f080135;
    public static final int title_right_divider=0x7f080136;
    public static final int title_text=0x7f080134;
    public static final int topic_detail_layout_icon=0x7f080138;
    public static final int topic_detail_page_layout_content=0x7f080139;
    public static final int topic_detail_page_list=0x7f080137;
    public static final int topic_fragment_item_layout_cover=0x7f08013a;
    public static final int topic_fragment_item_layout_desc=0x7f08013c;
    public static final int topic_fragment_item_layout_title=0x7f08013b;
    public static final int topic_list_page_item_arrow=0x7f08013e;
    public static final int topic_list_page_item_cover=0x7f08013d;
    public static final int topic_list_page_item_desc=0x7f080140;
    public static final int topic_list_page_item_title=0x7f08013f;
    public static final int topic_list_page_lv_list=0x7f080142;
    public static final int topic_list_page_no_data=0x7f080141;
    /**
     * Entries with umeng_ prefixes run from 0x143 to 0x16a. Code that resolves them by name string
     * relies on that spelling.
     */
    public static final int umeng_common_app=0x7f080143;
    public static final int umeng_common_appIcon=0x7f080144;
    public static final int umeng_common_description=0x7f080148;
    public static final int umeng_common_notification=0x7f080146;
    public static final int umeng_common_progress_bar=0x7f080149;
    public static final int umeng_common_progress_text=0x7f080145;
    public static final int umeng_common_title=0x7f080147;
    public static final int umeng_fb_age_spinner=0x7f080168;
    public static final int umeng_fb_app=0x7f080159;
    public static final int umeng_fb_appIcon=0x7f08015a;
    public static final int umeng_fb_atomLinearLayout=0x7f08014a;
    public static final int umeng_fb_atom_left_margin=0x7f08014b;
    public static final int umeng_fb_atom_right_margin=0x7f08014f;
    public static final int umeng_fb_atomtxt=0x7f08014d;
    public static final int umeng_fb_bottom_sub=0x7f080151;
    public static final int umeng_fb_btnSendFb=0x7f080153;
    public static final int umeng_fb_bubble=0x7f08014c;
    public static final int umeng_fb_content=0x7f080167;
    public static final int umeng_fb_conversation_title=0x7f080150;
    public static final int umeng_fb_description=0x7f08015e;
    public static final int umeng_fb_dev_reply=0x7f080157;
    public static final int umeng_fb_editTxtFb=0x7f080152;
    public static final int umeng_fb_exitBtn=0x7f080162;
    public static final int umeng_fb_feedbackpreview=0x7f080156;
    public static final int umeng_fb_gender_spinner=0x7f080169;
    public static final int umeng_fb_goback_btn=0x7f080165;
    public static final int umeng_fb_imgBtn_submitFb=0x7f080154;
    public static final int umeng_fb_new_dev_reply_box=0x7f080161;
    public static final int umeng_fb_new_reply_alert_title=0x7f080160;
    public static final int umeng_fb_new_reply_notifier=0x7f080155;
    public static final int umeng_fb_notification=0x7f08015c;
    public static final int umeng_fb_progress_bar=0x7f08015f;
    public static final int umeng_fb_progress_text=0x7f08015b;
    public static final int umeng_fb_rootId=0x7f080164;
    public static final int umeng_fb_see_detail_btn=0x7f080163;
    public static final int umeng_fb_see_list_btn=0x7f080166;
    public static final int umeng_fb_stateOrTime=0x7f08014e;
    public static final int umeng_fb_state_or_date=0x7f080158;
    public static final int umeng_fb_submit=0x7f08016a;
    public static final int umeng_fb_title=0x7f08015d;
    public static final int user_page_about_layout=0x7f080176;
    public static final int user_page_address_layout=0x7f080171;
    public static final int user_page_check_version_layout=0x7f08017c;
    public static final int user_page_exit_layout=0x7f08017e;
    public static final int user_page_feedback_layout=0x7f08017a;
    public static final int user_page_history_layout=0x7f08016f;
    public static final int user_page_message_center_layout=0x7f08016b;
    public static final int user_page_msg_center_count_tv=0x7f08016e;
    public static final int user_page_msg_center_iv=0x7f08016d;
    public static final int user_page_push_check=0x7f080175;
    public static final int user_page_push_ico=0x7f080174;
    public static final int user_page_push_layout=0x7f080173;
    public static final int user_page_software_layout=0x7f080178;
    public static final int user_page_temp_icon_1=0x7f08016c;
    /**
     * This is 0x179, between temp_icon_5 (0x177) and temp_icon_6 (0x17b). There is no temp_icon_2
     * or temp_icon_9. Icon entries alternate with layout entries, for example icon_1 at 0x16c and
     * msg_center_iv at 0x16d.
     */
    public static final int user_page_temp_icon_10=0x7f080179;
    public static final int user_page_temp_icon_3=0x7f080170;
    public static final int user_page_temp_icon_4=0x7f080172;
    public static final int user_page_temp_icon_5=0x7f080177;
    public static final int user_page_temp_icon_6=0x7f08017b;
    public static final int user_page_temp_icon_7=0x7f08017d;
    public static final int user_page_temp_icon_8=0x7f08017f;
    /**
     * viewfinder_view is 0x32, between preview_view (0x31) and status_view (0x33).
     */
    public static final int viewfinder_view=0x7f080032;
    public static final int wb_user_list_bottom=0x7f080185;
    public static final int wb_user_list_confirm=0x7f080186;
    public static final int wb_user_list_item_choose=0x7f080181;
    public static final int wb_user_list_item_username=0x7f080180;
    public static final int wb_user_list_listview=0x7f080183;
    public static final int wb_user_list_nodata=0x7f080184;
    public static final int wb_user_list_search=0x7f080182;
    /**
     * This is 0x188, and with loginorout at 0x189 this group ends the app's ID entries.
     */
    public static final int yunpan_dialog_download=0x7f080188;
    public static final int yunpan_dialog_loginorout=0x7f080189;
    /**
     * This is 0x187, below download and loginorout in value though it sorts after them by name.
     */
    public static final int yunpan_dialog_upload=0x7f080187;
}
