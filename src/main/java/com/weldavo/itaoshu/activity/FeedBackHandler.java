/*
 * Shows the feedback submit result: code 0 shows a thanks toast and finishes the activity, code 1
 * reports a send failure, and code 2 reports a server error.
 */
package com.weldavo.itaoshu.activity;

import android.os.Handler;
import android.os.Message;

import com.weldavo.itaoshu.util.Tools;

final class FeedBackHandler extends Handler {

    private final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is cancelled before the switch, so even an unknown code clears it.
        activity.progressDialog.cancel();
        switch (msg.what) {
        case 0:
            Tools.showToast(activity, "发送成功，感谢您的反馈", false);
            activity.finish();
            break;
        case 1:
            Tools.showToast(activity, "发送失败", false);
            break;
        case 2:
            Tools.showToast(activity, "服务器错误，发送失败", false);
            break;
        default:
            break;
        }
    }
}
