/*
 * A page of users plus paging numbers. users and total_number can be replaced through setters,
 * while the cursors can only be read.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a Weibo user list (friendships/friends); the fields are named as the JSON keys.
 */
public class WBFriendsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<WBUserInfoModel> users;
	/**
	 * The cursors are ints, kept exactly as filled; nothing here derives or checks them.
	 */
	private int next_cursor;
	private int previous_cursor;
	private int total_number;

	public ArrayList<WBUserInfoModel> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<WBUserInfoModel> users) {
		this.users = users;
	}

	public int getNext_cursor() {
		return next_cursor;
	}

	public int getPrevious_cursor() {
		return previous_cursor;
	}

	public int getTotal_number() {
		return total_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}
}
