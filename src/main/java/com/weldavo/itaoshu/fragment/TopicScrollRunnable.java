/*
 * Posted by TopicFragment after it restores rows; scrolls to the saved row and offset unless the
 * list view is gone.
 */
package com.weldavo.itaoshu.fragment;

final class TopicScrollRunnable implements Runnable {

	final TopicFragment fragment;

	TopicScrollRunnable(TopicFragment owner) {
		fragment = owner;
	}

	@Override
	public final void run() {

		if (fragment.getListView() != null) {
			fragment.getListView().setSelectionFromTop(fragment.scrollPosition, fragment.scrollOffset);
		}
	}
}
