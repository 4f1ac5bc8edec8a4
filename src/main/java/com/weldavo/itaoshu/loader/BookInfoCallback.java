/*
 * Handles DetailTaskLoader task 1 the way BookExtraCallback handles task 2. It forwards the result
 * with id 1, removes the task and merges the chapters, update time and full intro into the shared
 * BookDetail. Whichever callback leaves the task set empty calls onFinish.
 */
package com.weldavo.itaoshu.loader;

import com.weldavo.itaoshu.model.BookDetail;

final class BookInfoCallback implements LoadCallback {
	final DetailTaskLoader owner;

	BookInfoCallback(DetailTaskLoader loader) {
		owner = loader;
	}

	@Override
	public final void onSuccess(Object result) {
		owner.listener.onSuccess(result, 1);
		owner.tasks.remove(Integer.valueOf(1));
        BookDetail bookInfo = (BookDetail) result;
        owner.detail.setChapters(bookInfo.getChapters());
        owner.detail.setUpdateTime(bookInfo.getUpdateTime());
        owner.detail.setFullIntro(bookInfo.getFullIntro());
		
		if (owner.tasks.size() == 0) {
			owner.listener.onFinish();
		}
	}

	@Override
	public final void onFailure(String error) {
		// On failure nothing is merged, but the task still counts as done so that onFinish can
		// fire.
		owner.listener.onFailure(error, 1);
		owner.tasks.remove(Integer.valueOf(1));
		
		if (owner.tasks.size() == 0) {
			owner.listener.onFinish();
		}
	}
}
