/*
 * Holds one page of book summaries together with the total count and the page size, all stored
 * exactly as given and reading 0 or null until set. Serializable, with no declared
 * serialVersionUID.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class BookPageDataModel implements Serializable
{
	private ArrayList<BookSummaryModel> books;
	private int total;
	private int pageSize;

	public final ArrayList<BookSummaryModel> getBooks()
	{
		return books;
	}

	public final void setTotal(int total)
	{
		this.total = total;
	}

	public final void setBooks(ArrayList<BookSummaryModel> books) 
	{
		this.books = books;
	}

	public final int getTotal()
	{
		return total;
	}

	public final void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	

	public final int getPageSize()
	{
		return pageSize;
	}
}
