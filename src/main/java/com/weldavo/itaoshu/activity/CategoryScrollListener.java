/*
 * Records the category activity's grid scroll position so it can be restored later.
 */
package com.weldavo.itaoshu.activity;

import android.widget.AbsListView;

final class CategoryScrollListener implements android.widget.AbsListView.OnScrollListener
{
    final CategoryActivity activity;

    CategoryScrollListener(CategoryActivity categoryactivity)
    {
        activity = categoryactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // Only when idle, so positions passed during a fling are not saved.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            // The saved first visible index is what CategoryScrollRunnable later passes to
            // setSelection.
            activity.selectedIndex = activity.gridView.getFirstVisiblePosition();
        }
    }
}
