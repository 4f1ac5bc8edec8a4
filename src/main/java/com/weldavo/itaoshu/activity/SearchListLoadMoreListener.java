/*
 * Requests the next page of search results when the list asks for more, using the activity's
 * loadingMore flag so that only one request runs at a time.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.listener.OnLoadMoreListener;

final class SearchListLoadMoreListener implements OnLoadMoreListener {

    final SearchResultListPageActivity activity;

    SearchListLoadMoreListener(SearchResultListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        // Skips while a load is running or when all results are already held; for example, count
        // 20 of total 35 asks for results starting at 20.
        if (!activity.loadingMore && activity.pageModel.getCount() < activity.pageModel.getTotal()) {
            if (activity.footerView != null) {
                activity.footerView.setVisibility(View.VISIBLE);
            }
            String moreUrl = activity.pageModel.getCurrentUrl()
                    + "&start=" + activity.pageModel.getCount();
            activity.loadingMore = true;
            activity.handleCommand("add_more", moreUrl, 1,
                    "douban_search#gone_progress");
        }
    }
}
