/*
 * Page data reporting Type_RECOMMENDFRIENDS_PAGE that carries one WBFriendsModel, null until
 * setFriends is called.
 */
package com.weldavo.itaoshu.model;

/**
 * 推荐给朋友
 * 
 */
public final class RecommendFriendsModel extends BasePageModel {

	private WBFriendsModel friends;

	public RecommendFriendsModel() {
		super(BasePageModel.Type_RECOMMENDFRIENDS_PAGE);
	}

	public final WBFriendsModel getFriends() {
		return friends;
	}

	public final void setFriends(WBFriendsModel friends) {
		this.friends = friends;
	}

}
