/*
 * Click handler that builds the URL for the next page of ten reviews from the list's book URL and
 * page index, then asks the activity to add_more it with douban_reviews as the last argument.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class CommentListMoreListener implements android.view.View.OnClickListener {
    final CommentListPageActivity activity;

    CommentListMoreListener(CommentListPageActivity commentlistpageactivity) {
        activity = commentlistpageactivity;
    }

    @Override
    public final void onClick(View view) {
        // The page size of 10 must match the factor used for start-index below, or pages would
        // overlap or skip reviews.
        String reviewsUrl = (new StringBuilder()).append(activity.commentList.getBookUrl()).append("/reviews?max-results=").append(10).toString();
        int nextPage = 1 + activity.commentList.getPageIndex();
        // start-index counts from 1: pageIndex 0 gives nextPage = 1 and start-index 11, the first review
        // after page one.
        String pageUrl = (new StringBuilder()).append(reviewsUrl).append("&start-index=").append(10 * nextPage + 1).toString();
        activity.handleCommand("add_more", pageUrl, 1, "douban_reviews");
    }
}
