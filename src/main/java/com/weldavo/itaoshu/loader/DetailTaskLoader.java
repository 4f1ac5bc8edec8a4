/*
 * TaskManager for a book detail page. addTask gives task 1 a BookInfoCallback and task 2 a
 * BookExtraCallback, and both merge their parts into the shared detail field. Other ids keep
 * whatever listener the thread already has.
 */
package com.weldavo.itaoshu.loader;

import com.weldavo.itaoshu.model.BookDetail;

public final class DetailTaskLoader extends TaskManager {
	/**
	 * Filled in by both callbacks.
	 */
	BookDetail detail = new BookDetail();

	public DetailTaskLoader(ResultListener callback) {
		super(callback);
	}

	@Override
	public final void addTask(int id, BaseThread loader) {

		switch (id) {
		case 1:
			loader.setListener(new BookInfoCallback(this));
			break;
		case 2:
			loader.setListener(new BookExtraCallback(this));
		}
		super.addTask(id, loader);
	}
}
