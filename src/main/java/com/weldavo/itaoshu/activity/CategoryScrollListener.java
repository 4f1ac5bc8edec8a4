package com.weldavo.itaoshu.activity;

import android.widget.AbsListView;

/**
 * Remembers the grid's first visible item whenever scrolling stops, for restoring later.
 */
final class CategoryScrollListener implements android.widget.AbsListView.OnScrollListener
{
    final CategoryActivity activity;

    CategoryScrollListener(CategoryActivity categoryactivity)
    {
        activity = categoryactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // 0 is SCROLL_STATE_IDLE, so positions passed during a fling are not saved.
        if (i == 0)
        {
            activity.selectedIndex = activity.gridView.getFirstVisiblePosition();
        }
    }
}
