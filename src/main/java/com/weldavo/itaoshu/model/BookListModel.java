package com.weldavo.itaoshu.model;

import java.util.List;

/**
 * 图书列表实体对象
 */
public final class BookListModel extends BasePageModel
{

	/**
	 * 开始的位置
	 */
	private int start = 0;

	/**
	 * 每页包含结果的数量
	 */
	private int size = 0;

	/**
	 * 总条目的数目
	 */
	private int total;

	/**
	 * 实际条目的数目
	 */
	private int count;

	/**
	 * 搜索的关键词
	 */
	private String keyword;
	
	/**
	 * 图书列表
	 */
	private List<BookSummaryModel> books;

	/**
	 * 构造函数
	 */
	public BookListModel()
	{
		// Uses TYPE_LIST_PAGE, the same code as JSListPageModel. start and size begin at 0, and
		// total and count also read 0 until set.
		super(BasePageModel.TYPE_LIST_PAGE);
	}

	/**
	 * 设置条目总数目
	 * @param total 总数
	 */
	public final void setTotal(int total)
	{
		this.total = total;
	}

	
	/**
	 * 设置搜索的关键词
	 * @param keyword 搜索的关键词
	 */
	public final void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	/**
	 * 设置图书列表
	 * @param books 图书列表
	 */
	public final void setBooks(List<BookSummaryModel> books) 
	{
		// Keeps the caller's list itself, not a copy.
		this.books = books;
	}

	/**
	 * 设置实际条目数
	 * @param count 实际条目
	 */
	public final void setCount(int count) 
	{
		this.count = count;
	}
}
