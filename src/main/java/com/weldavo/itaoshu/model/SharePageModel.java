/*
 * Page data for a shared item under TYPE_SHARE_PAGE: the sharing user, a page of book data,
 * counters, a numeric id, a url, a width and height, and three flags. Counters and id start at 0.
 * pinned, locked and hidden start false and only their mark methods change them, never back to
 * false. getUid builds a text id from the numeric id.
 */
package com.weldavo.itaoshu.model;

import com.weldavo.itaoshu.util.Tools;

public final class SharePageModel extends BasePageModel {
	private WBUserInfoModel user;
	/**
	 * Counters are stored as given with no check for negative values.
	 */
	private int clickCount = 0;
	private int shareCount = 0;
	private int likeCount = 0;
	/**
	 * shareData and user stay null until set.
	 */
	private BookPageDataModel shareData;
	private String userName;
	private String url;
	private long id = 0;
	/**
	 * width and height read 0 until set and are not checked.
	 */
	private int width;
	private int height;
	private boolean pinned = false;
	private boolean locked = false;
	private boolean hidden = false;

	public SharePageModel() {
		super(BasePageModel.TYPE_SHARE_PAGE);
	}

	public final long getId() {
		return id;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setUser(WBUserInfoModel user) {
		this.user = user;
	}

	public final void setShareData(BookPageDataModel shareData) {
		this.shareData = shareData;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public final int getWidth() {
		return width;
	}

	public final void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public final int getHeight() {
		return height;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final BookPageDataModel getShareData() {
		return shareData;
	}

	public final WBUserInfoModel getUser() {
		return user;
	}

	public final boolean isPinned() {
		return pinned;
	}

	public final void markPinned() {
		pinned = true;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void markLocked() {
		locked = true;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final void markHidden() {
		hidden = true;
	}

	public final int getShareCount() {
		return shareCount;
	}

	public final int getClickCount() {
		return clickCount;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	/** The user id as the server knows it, e.g. "sina_123". */
	public String getUid() {
		// The result depends only on id, so with id still 0 the uid is built from 0; setId must
		// come first.
		return Tools.withSuffix("sina", id);
	}

}
