package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * 图书概要信息实体类
 */
public final class BookSummaryModel implements Serializable
{
	
	/**
	 * 图书标识号
	 */
	private long bookId;
	
	/**
	 * 封面图片的URL
	 */
	private String iconUrl;
	
	/**
	 * 图书名
	 */
	private String title;
	
	/**
	 * 出版社
	 */
	private String publisher;
	
	/**
	 * 作者名
	 */
	private String author;
	
	/**
	 * 价格
	 */
	private String price;
	
	/**
	 * 图书分类
	 */
	private String category;
	
	/**
	 * 评分
	 */
	private float rating;
	
	/**
	 * ISBN
	 */
	private String isbn;
	
	/**
	 * 评价人数
	 */
	private int ratingCount;
	
	/**
	 * 图书详情的URL
	 */
	private String itemUrl;
	
	/**
	 * 类型
	 */
	private String tag;
	
	/**
	 * 文本形式的图书标识
	 */
	private String id;
	
	/**
	 * No explicit serialVersionUID is declared, so adding, removing or retyping any field changes
	 * the computed one, and earlier serialized instances can no longer be read back. discount is
	 * the offer text (e.g. 八折), kept apart from the other fields and derived from none of them.
	 */
	private String discount;
	
	/**
	 * 出版日期, as plain text, never parsed here.
	 */
	private String pubDate;

	public final String getIsbn()
	{
		return isbn;
	}

	/**
	 * No range check: rating and ratingCount keep whatever value is passed, and read 0 until set.
	 */
	public final void setRating(float rating)
	{
		this.rating = rating;
	}

	public final void setRatingCount(int ratingCount)
	{
		this.ratingCount = ratingCount;
	}

	public final void setIsbn(String isbn)
	{
		this.isbn = isbn;
	}

	/**
	 * 获取图书标识号
	 * @return 图书标识号
	 */
	public final long getBookId()
	{
		// bookId has no setter in this class, so on a newly constructed object it reads 0.
		return bookId;
	}

	/**
	 * 设置封面图片的URL
	 * @param iconUrl 封面图片的URL
	 */
	public final void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	/**
	 * 获取封面图片的URL
	 * @return iconUrl 封面图片的URL
	 */
	public final String getIconUrl()
	{
		return iconUrl;
	}

	/**
	 * 设置图书名
	 * @param title 图书名
	 */
	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 获取图书名
	 * @return 图书名
	 */
	public final String getTitle()
	{
		return title;
	}

	/**
	 * 设置出版社
	 * @param publisher 出版社
	 */
	public final void setPublisher(String publisher)
	{
		this.publisher = publisher;
	}

	/**
	 * 获取出版社
	 * @return 出版社
	 */
	public final String getPublisher()
	{
		return publisher;
	}

	/**
	 * 设置作者名
	 * @param author 作者名
	 */
	public final void setAuthor(String author)
	{
		this.author = author;
	}

	/**
	 * 获取作者名
	 * @return 作者名
	 */
	public final String getAuthor()
	{
		return author;
	}

	
	/**
	 * 设置价格
	 * @param price	价格
	 */
	public final void setPrice(String price)
	{
		this.price = price;
	}

	/**
	 * 获取价格
	 * @return	价格
	 */
	public final String getPrice()
	{
		return price;
		
	}
	

	/**
	 * 设置分类
	 * @param category	分类
	 */
	public final void setCategory(String category)
	{
		this.category = category;
	}
	


	/**
	 * 获取评分
	 * @return rating 评分
	 */
	public final float getRating()
	{
		return rating;
	}
	

	/**
	 * 设置图书详情的URL
	 * @param itemUrl 图书详情的URL
	 */
	public final void setItemUrl(String itemUrl)
	{
		this.itemUrl = itemUrl;
	}

	/**
	 * 获取评价人数
	 * @return ratingCount 评价人数
	 */
	public final int getRatingCount()
	{
		return ratingCount;
	}

	/**
	 * 设置图书标识
	 * @param id 文本形式的图书标识
	 */
	public final void setId(String id)
	{
		this.id = id;
	}

	/**
	 * 获取图书详情的URL
	 * @return itemUrl 图书详情的URL
	 */
	public final String getItemUrl()
	{
		return itemUrl;
	}

	
	/**
	 * 设置标签
	 * @param tag 标签
	 */
	public final void setTag(String tag)
	{
		this.tag = tag;
	}
	
	
	
	/**
	 * 获取图书标识
	 * @return id 文本形式的图书标识
	 */
	public final String getId()
	{
		return id;
	}

	/**
	 * 设置优惠信息
	 * @param discount 优惠信息
	 */
	public final void setDiscount(String discount)
	{
		this.discount = discount;
	}

	/**
	 * 获取优惠信息
	 * @return <code>discount</code> 优惠信息
	 */
	public final String getDiscount()
	{
		return discount;
	}

	/**
	 * 设置出版日期
	 * @param pubDate 出版日期
	 */
	public final void setPubDate(String pubDate)
	{
		this.pubDate = pubDate;
	}

	/**
	 * 获取出版日期
	 * @return <code>pubDate</code> 出版日期
	 */
	public final String getPubDate()
	{
		return pubDate;
	}
	
}
