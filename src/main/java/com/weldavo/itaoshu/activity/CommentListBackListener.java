/*
 * Back button handler for the comment list page that sends the goback command with no model, in
 * the same form the category page's back button uses.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class CommentListBackListener implements android.view.View.OnClickListener {
    final CommentListPageActivity activity;

    CommentListBackListener(CommentListPageActivity commentlistpageactivity) {
        activity = commentlistpageactivity;
    }

    @Override
    public final void onClick(View view) {
        CommentListPageActivity commentlistpageactivity = activity;
        commentlistpageactivity.handleCommand("goback", null, -1, null);
    }
}
