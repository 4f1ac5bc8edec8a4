/*
 * Search-page data holding book summaries and a total, filled through setResults and setTotal; it
 * reports TYPE_SEARCH_PAGE.
 */
package com.weldavo.itaoshu.model;

import java.util.List;

public final class SearchPageModel extends BasePageModel {

	/**
	 * startIndex, loadedCount and errorCode all start at 0.
	 */
	private int startIndex = 0;

	private int loadedCount = 0;

	private int errorCode = 0;

	private int total;

	private List<BookSummaryModel> results;

	public SearchPageModel() {
		super(BasePageModel.TYPE_SEARCH_PAGE);
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setResults(List<BookSummaryModel> results) {
		this.results = results;
	}
}
