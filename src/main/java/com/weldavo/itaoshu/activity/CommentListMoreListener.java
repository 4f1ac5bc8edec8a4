package com.weldavo.itaoshu.activity;

import android.view.View;

/**
 * Requests the next page of reviews, 10 per page.
 */
final class CommentListMoreListener implements android.view.View.OnClickListener {
    final CommentListPageActivity activity;

    CommentListMoreListener(CommentListPageActivity commentlistpageactivity) {
        activity = commentlistpageactivity;
    }

    @Override
    public final void onClick(View view) {
        String s = (new StringBuilder()).append(activity.commentList.getBookUrl()).append("/reviews?max-results=").append(10).toString();
        int i = 1 + activity.commentList.getTotal();
        // start-index counts from 1: pageIndex 0 gives i = 1 and start-index 11, the first review
        // after page one.
        String s1 = (new StringBuilder()).append(s).append("&start-index=").append(10 * i + 1).toString();
        CommentListPageActivity commentlistpageactivity = activity;
        commentlistpageactivity.handleCommand("add_more", s1, 1, "douban_reviews");
    }
}
