package com.weldavo.itaoshu;

/**
 * String IDs use type byte 0x0a with entries 0x00 to 0x3a, 59 in all. The UM names come first in
 * field order because uppercase sorts before lowercase, but their entries start at 0x0a.
 */
public final class R$string {
    public static final int UMAppUpdate=0x7f0a002b;
    public static final int UMBreak_Network=0x7f0a0026;
    public static final int UMContentTooLong=0x7f0a000b;
    public static final int UMDeleteFeedback=0x7f0a0020;
    public static final int UMDeleteMsg=0x7f0a0022;
    public static final int UMDeleteThread=0x7f0a001e;
    public static final int UMDialog_InstallAPK=0x7f0a002e;
    /**
     * This is the lowest UM entry, 0x0a, directly after add2cart (0x08) and buy_now (0x09).
     */
    public static final int UMEmptyFbNotAllowed=0x7f0a000a;
    public static final int UMFbList_ListItem_State_Fail=0x7f0a000e;
    public static final int UMFbList_ListItem_State_ReSend=0x7f0a000c;
    public static final int UMFbList_ListItem_State_Resending=0x7f0a0012;
    public static final int UMFbList_ListItem_State_Sending=0x7f0a000d;
    public static final int UMFb_Atom_State_Fail=0x7f0a000f;
    public static final int UMFb_Atom_State_Resend=0x7f0a0011;
    public static final int UMFb_Atom_State_Sending=0x7f0a0010;
    public static final int UMFeedbackContent=0x7f0a0017;
    public static final int UMFeedbackConversationTitle=0x7f0a0015;
    public static final int UMFeedbackGoBack=0x7f0a0019;
    public static final int UMFeedbackGotIt=0x7f0a001a;
    public static final int UMFeedbackListTitle=0x7f0a0014;
    public static final int UMFeedbackSeeDetail=0x7f0a001b;
    public static final int UMFeedbackSummit=0x7f0a0018;
    public static final int UMFeedbackTitle=0x7f0a0016;
    public static final int UMFeedbackUmengTitle=0x7f0a0013;
    public static final int UMGprsCondition=0x7f0a0029;
    public static final int UMNewReplyAlertTitle=0x7f0a001d;
    public static final int UMNewReplyFlick=0x7f0a0023;
    public static final int UMNewReplyHint=0x7f0a0025;
    public static final int UMNewReplyTitle=0x7f0a0024;
    public static final int UMNewVersion=0x7f0a0028;
    public static final int UMNotNow=0x7f0a002c;
    public static final int UMResendFeedback=0x7f0a0021;
    public static final int UMToast_IsUpdating=0x7f0a002d;
    public static final int UMUpdateNow=0x7f0a002a;
    public static final int UMUpdateTitle=0x7f0a0027;
    public static final int UMViewFeedback=0x7f0a001f;
    public static final int UMViewThread=0x7f0a001c;
    public static final int add2cart=0x7f0a0008;
    /**
     * This is entry 0 of the string type, 0x7f0a0000.
     */
    public static final int app_name=0x7f0a0000;
    public static final int buy_now=0x7f0a0009;
    public static final int capture_tips=0x7f0a0004;
    public static final int order_cancle=0x7f0a0003;
    public static final int page_back=0x7f0a0001;
    public static final int refresh=0x7f0a0002;
    /**
     * The umeng_xp_ strings hold the top entries, 0x2f to 0x3a.
     */
    public static final int umeng_xp_action_browse=0x7f0a0031;
    public static final int umeng_xp_action_callphone=0x7f0a0033;
    public static final int umeng_xp_action_download=0x7f0a0032;
    public static final int umeng_xp_action_open=0x7f0a0030;
    public static final int umeng_xp_back=0x7f0a0037;
    public static final int umeng_xp_back_to_top=0x7f0a0036;
    public static final int umeng_xp_dowloadOrNot=0x7f0a0038;
    public static final int umeng_xp_failed_loading=0x7f0a003a;
    public static final int umeng_xp_more=0x7f0a0035;
    public static final int umeng_xp_network_break_alert=0x7f0a0034;
    public static final int umeng_xp_size=0x7f0a002f;
    public static final int umeng_xp_title_info=0x7f0a0039;
    public static final int user_comment=0x7f0a0007;
    public static final int weibo_update_repeat_content=0x7f0a0006;
    public static final int weibo_update_too_fast=0x7f0a0005;
}
