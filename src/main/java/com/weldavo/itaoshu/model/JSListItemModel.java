/*
 * A read-only book record: the class offers getters only, so its values come from whatever sets
 * the fields directly, such as deserialization.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * One book of the Douban v2 JSON (search and isbn); the fields are named as its keys.
 */
public class JSListItemModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	/**
	 * A book can have several authors; getAuthor returns this array itself, so changes made
	 * through it alter the model.
	 */
	private String[] author;
	private String publisher;
	private String pubdate;
	private String summary;
	private String price;
	private String image;
	private String isbn13;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String[] getAuthor() {
		return author;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getSummary() {
		return summary;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public String getIsbn13() {
		return isbn13;
	}
}
