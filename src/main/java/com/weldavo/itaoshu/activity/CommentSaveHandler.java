/*
 * Shows the result of CommentSaveThread as a long toast on the handler's thread: code 0 reports
 * success together with the activity's savedFilePath, and code -1 reports failure.
 */
package com.weldavo.itaoshu.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CommentSaveHandler extends Handler {

    private final CommentPageActivity activity;

    CommentSaveHandler(CommentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // The path is read from the activity when the message is handled, not when it was
            // sent.
            Toast.makeText(activity, "评论已经成功保存到:"
                    + activity.savedFilePath, Toast.LENGTH_LONG).show();
            break;
        case -1:
            Toast.makeText(activity, "评论保存失败", Toast.LENGTH_LONG).show();
            break;
        // Any other code is ignored.
        default:
            break;
        }
    }
}
