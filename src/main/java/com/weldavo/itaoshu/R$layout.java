package com.weldavo.itaoshu;

/**
 * Layout IDs use type byte 0x03. Unlike most classes here, entries follow name order, from
 * about_layout at 0x00 to yunpan_dialog at 0x6a, 107 entries in all. Values are inlined where
 * used, so classes compiled against other values keep those.
 */
public final class R$layout {
    public static final int about_layout=0x7f030000;
    public static final int book_intro_page_layout=0x7f030001;
    public static final int book_item_layout=0x7f030002;
    public static final int book_order_detail_item_list=0x7f030003;
    public static final int book_order_item_layout=0x7f030004;
    public static final int book_order_item_list_layout=0x7f030005;
    public static final int booklist_item_layout=0x7f030006;
    public static final int booklist_page_layout=0x7f030007;
    public static final int browser_page_layout=0x7f030008;
    public static final int capture=0x7f030009;
    public static final int category_fragmeng_layout=0x7f03000a;
    public static final int category_grid_item=0x7f03000b;
    public static final int category_online_item_layout=0x7f03000c;
    public static final int category_page_layout=0x7f03000d;
    public static final int comment_item_layout=0x7f03000e;
    public static final int comment_page_layout=0x7f03000f;
    /**
     * This sorts after comment_page_layout (0x0f) because "commm" follows "comme", which makes it
     * 0x10.
     */
    public static final int commment_list_page=0x7f030010;
    public static final int content_dialog=0x7f030011;
    public static final int custom_dialog_title_layout=0x7f030012;
    public static final int custom_msg_item_layout=0x7f030013;
    public static final int custom_msg_layout=0x7f030014;
    public static final int custom_msg_line=0x7f030015;
    public static final int detail_page_layout=0x7f030016;
    public static final int digest_detail_page_layout=0x7f030017;
    public static final int digest_item_layout=0x7f030018;
    public static final int digest_list_page_layout=0x7f030019;
    public static final int divider_layout=0x7f03001a;
    public static final int edit_category_list_item=0x7f03001b;
    public static final int edit_category_page_layout=0x7f03001c;
    public static final int favorite_is_null_layout=0x7f03001d;
    public static final int favorite_list_grid_item=0x7f03001e;
    public static final int favorite_list_item=0x7f03001f;
    public static final int favorite_page_layout=0x7f030020;
    public static final int feedback_layout=0x7f030021;
    public static final int home_custom_msg=0x7f030022;
    public static final int home_list_item=0x7f030023;
    public static final int home_page_gallery_item=0x7f030024;
    public static final int home_page_layout=0x7f030025;
    public static final int home_page_layout_head=0x7f030026;
    public static final int line_imageview=0x7f030027;
    public static final int list_fragment_layout=0x7f030028;
    public static final int list_page_item=0x7f030029;
    public static final int list_page_layout=0x7f03002a;
    public static final int list_section=0x7f03002b;
    public static final int listview=0x7f03002c;
    public static final int loading_layout=0x7f03002d;
    public static final int main_layout=0x7f03002e;
    public static final int more_foot_auto_view=0x7f03002f;
    public static final int more_foot_view=0x7f030030;
    public static final int my_order_layout=0x7f030031;
    public static final int option_dialog_layout=0x7f030032;
    public static final int option_layout=0x7f030033;
    public static final int order_cart_page_content_layout=0x7f030034;
    public static final int order_cart_page_layout=0x7f030035;
    public static final int order_confirm_dialog=0x7f030036;
    public static final int order_detail_page_layout=0x7f030037;
    public static final int order_is_null_layout=0x7f030038;
    public static final int order_msg_detail_item=0x7f030039;
    public static final int order_msg_detail_layout=0x7f03003a;
    public static final int order_msg_detail_list_item=0x7f03003b;
    public static final int order_msg_layout=0x7f03003c;
    public static final int order_msg_list_item=0x7f03003d;
    public static final int popup_menu_adapter_layout=0x7f03003e;
    public static final int popup_menu_layout=0x7f03003f;
    public static final int rating_dialog=0x7f030040;
    public static final int recommend_book_item_layout=0x7f030041;
    public static final int recommend_list_item_1=0x7f030042;
    public static final int recommend_page_item_layout=0x7f030043;
    public static final int recommend_page_layout=0x7f030044;
    public static final int recommendfriends_list_item=0x7f030045;
    public static final int recommendfriends_page_layout=0x7f030046;
    public static final int region_name_list_item=0x7f030047;
    public static final int search_history_item_layout=0x7f030048;
    public static final int search_history_layout=0x7f030049;
    public static final int search_history_title_layout=0x7f03004a;
    public static final int search_page_layout=0x7f03004b;
    public static final int share_page_item_layout_1=0x7f03004c;
    public static final int share_page_item_layout_2=0x7f03004d;
    public static final int share_page_layout=0x7f03004e;
    public static final int share_weibo_layout=0x7f03004f;
    public static final int shop_item_layout=0x7f030050;
    public static final int shoppingcart_is_null_layout=0x7f030051;
    /**
     * This shares its name with the platform layout
     * android.R.layout.simple_list_item_single_choice. This one has package byte 0x7f, so the two
     * are different ints and different layouts.
     */
    public static final int simple_list_item_single_choice=0x7f030052;
    public static final int tab_layout=0x7f030053;
    public static final int tags_adapter_layout=0x7f030054;
    public static final int text_dialog=0x7f030055;
    public static final int title_layout=0x7f030056;
    public static final int topic_detail_page=0x7f030057;
    public static final int topic_detail_page_head=0x7f030058;
    public static final int topic_detail_page_head2=0x7f030059;
    public static final int topic_fragment_item_layout=0x7f03005a;
    public static final int topic_list_page_item=0x7f03005b;
    public static final int topic_list_page_layout=0x7f03005c;
    /**
     * Entries 0x5d to 0x66 carry umeng_ prefixes. Code that resolves them by name string depends
     * on that spelling.
     */
    public static final int umeng_common_download_notification=0x7f03005d;
    public static final int umeng_fb_atom=0x7f03005e;
    public static final int umeng_fb_conversation=0x7f03005f;
    public static final int umeng_fb_conversation_item=0x7f030060;
    public static final int umeng_fb_conversations=0x7f030061;
    public static final int umeng_fb_conversations_item=0x7f030062;
    public static final int umeng_fb_download_notification=0x7f030063;
    public static final int umeng_fb_list_item=0x7f030064;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f030065;
    public static final int umeng_fb_send_feedback=0x7f030066;
    public static final int user_page_layout=0x7f030067;
    public static final int wb_user_list_item=0x7f030068;
    public static final int wb_user_list_layout=0x7f030069;
    /**
     * This is the last and highest layout entry: 0x6a = 106.
     */
    public static final int yunpan_dialog=0x7f03006a;
}
