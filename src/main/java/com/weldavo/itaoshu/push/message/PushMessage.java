/*
 * Base push message holding a type code (1 notice, 2 article, -1 when unset), the server id and
 * the sender. The id is what sendReceipt posts back. save and delete use BaseMsgDao, and
 * subclasses call these before their own DAO.
 */
package com.weldavo.itaoshu.push.message;

import android.content.Context;

import com.weldavo.itaoshu.push.storage.BaseMsgDao;

public class PushMessage {
	private String messageId = null;
	private int type = -1;
	private String sender =null;
	public PushMessage(int type,String msgId){
		this.type=type;
		messageId=msgId;
	}
	public PushMessage(int type,String msgId,String sender){
		this.type=type;
		messageId=msgId;
		this.sender = sender;
	}
	public final String getMessageId() {
		return messageId;
	}
	public void save(Context context){
		BaseMsgDao.getInstance(context).saveMsg(this);
	}
	public void delete(Context context){
		BaseMsgDao.getInstance(context).deleteMsg(this);
	}
	public final void setSender(String sender) {
		this.sender = sender;
	}
	public final int getType() {
		return type;
	}
	public final String getSender() {
		return sender;
	}
}
