/*
 * Handles DetailTaskLoader task 2. It forwards the result to the loader's listener with id 2,
 * removes the task and copies the short intro and labels into the loader's shared BookDetail.
 * Whichever callback leaves the task set empty calls onFinish.
 */
package com.weldavo.itaoshu.loader;

import com.weldavo.itaoshu.model.BookDetail;

final class BookExtraCallback implements LoadCallback {
	final DetailTaskLoader owner;

	BookExtraCallback(DetailTaskLoader loader) {
		owner = loader;
	}

	@Override
	public final void onSuccess(Object result) {
		// The listener sees the result before the merge, so the merged fields are only complete by
		// onFinish.
		owner.listener.onSuccess(result, 2);
		owner.tasks.remove(Integer.valueOf(2));
        BookDetail bookInfo = (BookDetail) result;
        owner.detail.setShortIntro(bookInfo.getShortIntro());
        owner.detail.setLabels(bookInfo.getLabels());
		
		if (owner.tasks.size() == 0) {
			owner.listener.onFinish();
		}
	}

	@Override
	public final void onFailure(String message) {
		owner.listener.onFailure(message, 2);
		owner.tasks.remove(Integer.valueOf(2));
		
		if (owner.tasks.size() == 0) {
			owner.listener.onFinish();
		}
	}
}
