/*
 * Page data for composing a share post about one book under Type_SHARE_WEIBO_PAGE: a post id, book
 * fields (image, author, score, link, tag, id, price, publisher), text content, a count and a
 * shared flag. Setters store values unchanged. shared starts false, and markShared is the only way
 * to change it, one way to true.
 */
package com.weldavo.itaoshu.model;

/**
 * 分享微博
 * 
 */
public final class ShareWeiboPageModel extends BasePageModel {

	private String weiboId;
	private String imageUrl;
	private String author;
	/**
	 * A float with no range check; reads 0 until set.
	 */
	private float score;
	private String link;
	private String tag;
	/**
	 * bookId and price are plain text, kept exactly as given.
	 */
	private String bookId;
	private String price;
	private String publisher;
	private String content;
	/**
	 * Reads 0 until setCount is called.
	 */
	private int count;
	private boolean shared;

	public ShareWeiboPageModel() {
		super(BasePageModel.Type_SHARE_WEIBO_PAGE);
	}

	public final String getPublisher() {
		return publisher;
	}

	public final void setScore(float score) {
		this.score = score;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final float getScore() {
		return score;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final int getCount() {
		return count;
	}

	public final void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public final String getLink() {
		return link;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getWeiboId() {
		return weiboId;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getTag() {
		return tag;
	}

	public final boolean isShared() {
		return shared;
	}

	public final void markShared() {
		shared = true;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
