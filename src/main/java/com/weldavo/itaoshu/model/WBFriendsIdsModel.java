/*
 * Holds one array of id strings behind a getter only, and getIds returns the stored array itself.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * The ids of a Weibo user's friends (friendships/friends/ids); the fields are named as the JSON keys.
 */
public class WBFriendsIdsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String[] ids;

	public String[] getIds() {
		return ids;
	}
}
