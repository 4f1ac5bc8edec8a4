/*
 * Type-2 message with article fields that parseMessages fills through the setters. save and delete
 * first apply the base PushMessage record and then CustomMsgDao, so both stores change together.
 */
package com.weldavo.itaoshu.push.message;

import android.content.Context;

import com.weldavo.itaoshu.push.storage.CustomMsgDao;

public final class ArticleMessage extends PushMessage {
	private String title;// 文章标题
	private String date;// 文章日期
	private String picUrl;//图片地址
	private String content;//文章内容
	private String destUrl;
	/**
	 * Only set through setTime; parseMessages sends <time> into date instead, so parsed articles
	 * keep null here.
	 */
	private String time = null;
	/**
	 * Starts at 0 and changes only through setState.
	 */
	private int state = 0;
	
	public ArticleMessage(String messageId) {
		super(2,messageId);
	}
	public ArticleMessage(String messageId,String sender) {
		super(2,messageId,sender);
	}
	public final void setState(int state) {
		this.state = state;
	}
	@Override
	public final void save(Context context){
		super.save(context);
		CustomMsgDao.getInstance(context).saveMsg(this);
	}
	@Override
	public final void delete(Context context){
		super.delete(context);
		CustomMsgDao.getInstance(context).deleteMsg(this);
	}
	public final void setTime(String time) {
		this.time = time;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getTime() {
		return time;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getDate() {
		return date;
	}
	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public final String getTitle() {
		return title;
	}
	public final void setDestUrl(String destUrl) {
		this.destUrl = destUrl;
	}
	public final String getPicUrl() {
		return picUrl;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final int getState() {
		return state;
	}
	public final String getDestUrl() {
		return destUrl;
	}
	public final String getContent() {
		return content;
	}
}
