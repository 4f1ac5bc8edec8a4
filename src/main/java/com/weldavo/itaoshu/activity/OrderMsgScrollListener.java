/*
 * Keeps the pinned section header of the order message list in step with scrolling by passing the
 * first visible row to updateHeader. Hidden (GONE) lists and plain list views are ignored, and
 * scroll-state changes do nothing.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AbsListView;

import com.weldavo.itaoshu.view.PinnedHeaderListView;

final class OrderMsgScrollListener implements AbsListView.OnScrollListener {
	
	final OrderMsgActivity activity;

	OrderMsgScrollListener(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getVisibility() != View.GONE) {
			if (view instanceof PinnedHeaderListView) {
				((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
