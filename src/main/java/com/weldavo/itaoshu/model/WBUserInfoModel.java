/*
 * A user record that is read-only except for following, which has a setter so the follow state can
 * change locally after the record is read.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * One Weibo user; the fields are named as the JSON keys.
 */
public class WBUserInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String screen_name;
	private String name;
	private String description;
	private String profile_image_url;
	private String location;
	private boolean following;
	/**
	 * The nested status object, null when none was filled.
	 */
	private WBStatusModel status;

	public long getId() {
		return id;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getLocation() {
		return location;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	public WBStatusModel getStatus() {
		return status;
	}
}
