package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * 用户信息实体类
 */
public final class UserProfileModel implements Serializable {

	/**
	 * 用户唯一标识
	 */
	private long userId;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 头像
	 */
	private String avatar;

	/**
	 * 签名档
	 */
	private String signature;

	/**
	 * 地址
	 */
	private String location;

	/**
	 * 获取昵称
	 * 
	 * @return nickname 昵称
	 */
	public final String getNickname() {
		// No explicit serialVersionUID is declared, so field changes alter the computed one and
		// stored profiles stop deserializing.
		return nickname;
	}

	/**
	 * 设置用户唯一标识
	 * 
	 * @param userId
	 *            用户唯一标识
	 */
	public final void setUserId(long userId) {
		// userId defaults to 0 until set, and this class offers no getter for it.
		this.userId = userId;
	}

	/**
	 * 设置昵称
	 * 
	 * @param nickname
	 *            昵称
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 获取头像
	 * 
	 * @return avatar 头像
	 */
	public final String getAvatar() {
		return avatar;
	}

	/**
	 * 设置头像
	 * 
	 * @param avatar
	 *            头像
	 */
	public final void setAvatar(String avatar) {
		// Stored as given. avatar, signature and location are text, and nothing checks their form.
		this.avatar = avatar;
	}

	/**
	 * 获取签名档
	 * 
	 * @return signature 签名档
	 */
	public final String getSignature() {
		return signature;
	}

	/**
	 * 设置签名档
	 * 
	 * @param signature
	 *            签名档
	 */
	public final void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * 获取地址
	 * 
	 * @return location 地址
	 */
	public final String getLocation() {
		return location;
	}

	/**
	 * 设置地址
	 * 
	 * @param location
	 *            地址
	 */
	public final void setLocation(String location) {
		this.location = location;
	}

}
