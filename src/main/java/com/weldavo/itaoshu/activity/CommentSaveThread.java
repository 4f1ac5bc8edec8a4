/*
 * Background thread that writes the comment through CommentPageActivity.saveCommentToFile and
 * reports to the activity's handler: 0 after a true return, -1 after an IOException.
 */
package com.weldavo.itaoshu.activity;

import java.io.IOException;

final class CommentSaveThread extends Thread {

    private final CommentPageActivity activity;

    CommentSaveThread(CommentPageActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            boolean saved = CommentPageActivity.saveCommentToFile(activity);
            // A false return posts no message, so the user sees no toast in that case.
            if (saved) {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
