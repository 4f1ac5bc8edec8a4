package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.listener.OnLoadMoreListener;

final class BooklistLoadMoreListener implements OnLoadMoreListener {
	
	final BooklistPageActivity activity;

	BooklistLoadMoreListener(BooklistPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void loadMore() {
		// The loading flag blocks a second request while one is running, and is set just before
		// the command goes out; e.g. pageSize 2 and total 5 proceed, since 3 < 5.
		if (!activity.loading && activity.booklist.getPageSize() + 1 < activity.booklist.getTotal()) {
			if (activity.footerView != null)
				activity.footerView.setVisibility(View.VISIBLE);
			// With pageSize 2, "&pageNo=3" is appended to the booklist's own URL.
			int nextPage = activity.booklist.getPageSize() + 1;
			StringBuilder builder = new StringBuilder();
			builder.append(activity.booklist.getUrl());
			builder.append("&pageNo=");
			builder.append(nextPage);
			activity.loading = true;
			activity.handleCommand("add_more", builder.toString(), 0, "gone_progress");
		}
	}

	
}
