/*
 * Wraps one text string, read-only through getText; WBUserInfoModel holds one as its status.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * One Weibo status (post); the fields are named as the JSON keys.
 */
public class WBStatusModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;

	public String getText() {
		return text;
	}
}
