/*
 * List-page data carrying JSListItemModel entries with paging numbers (start, count, total), a
 * start position and the source url; it always reports TYPE_LIST_PAGE. The static build wraps a
 * single item into a complete one-entry page.
 */
package com.weldavo.itaoshu.model;

import java.util.ArrayList;

public class JSListPageModel extends BasePageModel {

	private static final long serialVersionUID = 6897356992009290835L;
	private ArrayList<JSListItemModel> books;
	private int count;
	/**
	 * startX and startY are kept as given and read 0 until set.
	 */
	private int startX;
	private int startY;
	private int start;
	private int total;
	private String from;
	private String currentUrl;

	public JSListPageModel() {
		super(BasePageModel.TYPE_LIST_PAGE);
	}

	/**
	 * Builds a one-item page: the list holds only book, the title is copied from book, and count
	 * and total are both 1, while start stays 0.
	 */
	public static JSListPageModel build(JSListItemModel book) {
		JSListPageModel model = new JSListPageModel();
		ArrayList<JSListItemModel> jlis = new ArrayList<JSListItemModel>();
		jlis.add(book);
		model.setTitle(book.getTitle());
		model.setBooks(jlis);
		model.setCount(1);
		model.setTotal(1);

		return model;
	}

	public ArrayList<JSListItemModel> getBooks() {
		return books;
	}

	public int getCount() {
		return count;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public String getFrom() {
		return from;
	}

	public int getStart() {
		return start;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public int getTotal() {
		return total;
	}

	public void setBooks(ArrayList<JSListItemModel> books) {
		this.books = books;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
