/*
 * Posted by RecommendFragment after it restores rows; scrolls the list to the saved row and
 * offset, and does nothing if the view is gone.
 */
package com.weldavo.itaoshu.fragment;

final class RecommendScrollRunnable implements Runnable {
	
	final RecommendFragment fragment;
	
	RecommendScrollRunnable(RecommendFragment owner) {
		fragment = owner;
	}

	@Override
	public final void run() {

		if (fragment.getListView() != null) {
			fragment.getListView().setSelectionFromTop(fragment.scrollPosition, fragment.scrollOffset);
		}
	}
}
