/*
 * Type-1 message whose title, time and content are filled by parseMessages. save and delete write
 * the base PushMessage record first and then OrderInfoDao. It is the notice kind counted by
 * MessageGroup and named by the order notification text.
 */
package com.weldavo.itaoshu.push.message;

import android.content.Context;

import com.weldavo.itaoshu.push.storage.OrderInfoDao;

public final class NoticeMessage extends PushMessage {
	private String title = null;;// 标题
	private String time = null;// 时间
	private String content = null;// 描述
	/**
	 * Starts at 0 and changes only through setState.
	 */
	private int state = 0; //训单状态
	
	public NoticeMessage(String msgId){
		super(1,msgId);
	}
	public NoticeMessage(String msgId,String sender){
		super(1,msgId,sender);
	}
	public final void setState(int state) {
		this.state = state;
	}
	
	@Override
	public final void save(Context context){
		super.save(context);
		OrderInfoDao.getInstance(context).saveMsg(this);
	}
	@Override
	public final void delete(Context context){
		super.delete(context);
		OrderInfoDao.getInstance(context).deleteMsg(this);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getTitle() {
		return title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTime() {
		return time;
	}

	public final String getContent() {
		return content;
	}

	public final int getState() {
		return state;
	}

}
