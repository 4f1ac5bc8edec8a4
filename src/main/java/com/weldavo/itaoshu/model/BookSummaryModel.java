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
	 * 图书名
	 */
	private String title;
	
	/**
	 * 作者名
	 */
	private String author;
	
	/**
	 * 出版社
	 */
	private String publisher;
	
	/**
	 * 封面图片的URL
	 */
	private String cover;
	
	/**
	 * 图书简介
	 */
	private String intro;
	
	/**
	 * 图书分类
	 */
	private String category;
	
	/**
	 * 评分
	 */
	private float rating;
	
	/**
	 * 更新时间
	 */
	private String updateTime;
	
	/**
	 * 字数
	 */
	private int wordCount;
	
	/**
	 * 最新章节
	 */
	private String lastChapter;
	
	/**
	 * 类型
	 */
	private String tag;
	
	/**
	 * 封面图
	 */
	private String coverUrl;
	
	/**
	 * No explicit serialVersionUID is declared, so adding, removing or retyping any field changes
	 * the computed one, and earlier serialized instances can no longer be read back. url is kept
	 * apart from cover and coverUrl, and none is derived from another.
	 */
	private String url;
	
	/**
	 * Plain text, never parsed here. It is kept apart from updateTime, which has its own getter
	 * and setter.
	 */
	private String lastUpdated;

	public final String getUpdateTime()
	{
		return updateTime;
	}

	/**
	 * No range check: rating and wordCount keep whatever value is passed, and read 0 until set.
	 */
	public final void setRating(float rating)
	{
		this.rating = rating;
	}

	public final void setWordCount(int wordCount)
	{
		this.wordCount = wordCount;
	}

	public final void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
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
	 * 设置图书名
	 * @param title 图书名
	 */
	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 获取图书名
	 * @return title 图书名
	 */
	public final String getTitle()
	{
		return title;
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
	 * 设置封面URL
	 * @param cover 封面URL
	 */
	public final void setCover(String cover)
	{
		this.cover = cover;
	}

	/**
	 * 获取封面URL
	 * @return 封面URL
	 */
	public final String getCover()
	{
		return cover;
	}

	
	/**
	 * 设置简介内容
	 * @param intro	简介内容
	 */
	public final void setIntro(String intro)
	{
		this.intro = intro;
	}

	/**
	 * 获取简介
	 * @return	简介内容
	 */
	public final String getIntro()
	{
		return intro;
		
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
	 * 设置最近更新章节
	 * @param lastChapter 最近更新章节名
	 */
	public final void setLastChapter(String lastChapter)
	{
		this.lastChapter = lastChapter;
	}

	/**
	 * 获取字数
	 * @return wordCount 字数
	 */
	public final int getWordCount()
	{
		return wordCount;
	}

	/**
	 * 设置封面图URL
	 * @param coverUrl 封面图URL
	 */
	public final void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	/**
	 * 获取最近更新章节
	 * @return lastChapter 最近更新章节
	 */
	public final String getLastChapter()
	{
		return lastChapter;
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
	 * 获取封面图URL
	 * @return coverUrl 封面图URL
	 */
	public final String getCoverUrl()
	{
		return coverUrl;
	}

	/**
	 * 设置URL
	 * @param url URL
	 */
	public final void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * 获取URL
	 * @return <code>url</code> URL
	 */
	public final String getUrl()
	{
		return url;
	}

	/**
	 * 设置最近更新日期
	 * @param lastUpdated 最近更新日期
	 */
	public final void setLastUpdated(String lastUpdated)
	{
		this.lastUpdated = lastUpdated;
	}

	/**
	 * 获取最近更新日期
	 * @return <code>lastUpdated</code> 最近更新日期
	 */
	public final String getLastUpdated()
	{
		return lastUpdated;
	}
	
}
