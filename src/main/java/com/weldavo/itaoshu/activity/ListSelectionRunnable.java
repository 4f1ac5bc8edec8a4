/*
 * Scrolls a list so the given position sits the given pixel offset below its top, packaged as a
 * Runnable so it can run later.
 */
package com.weldavo.itaoshu.activity;

import android.widget.ListView;

final class ListSelectionRunnable implements Runnable {
	
	final RecommendActivity activity;
	final ListView listView;
	final int position;
	final int offset;

	ListSelectionRunnable(RecommendActivity activity, ListView listView,
			int position, int offset) {
		super();
		this.activity = activity;
		this.listView = listView;
		this.position = position;
		this.offset = offset;
	}

	@Override
	public final void run() { 
		// A null list is skipped rather than failing.
		if (listView != null) 
			listView.setSelectionFromTop(position, offset); 
	}
	
}
