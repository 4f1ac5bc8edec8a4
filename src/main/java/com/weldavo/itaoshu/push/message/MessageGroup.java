/*
 * Collects messages of one type. The constructor fixes the type at 1, so addMessage accepts only
 * type-1 (notice) messages and returns false for the rest. status starts at 1 and drops to 0 once
 * a message is added with index 0.
 */
package com.weldavo.itaoshu.push.message;

import java.util.ArrayList;

public final class MessageGroup {
	private String name = null;
	private int type=0;
	private int status =1;
	private ArrayList<PushMessage> messages = null;
	public MessageGroup(String name){
		this.name=name;
		messages = new ArrayList<PushMessage>();
		type =1;
	}
	public final int getType() {
		return type;
	}
	
	public final boolean addMessage(PushMessage msg,int index){
		if(msg.getType() == type) {
			if(index==0) {
				status=0;
			}
			messages.add(msg);
			return true;
		} else {
			return false;
		}
	}
	
	public final int getStatus() {
		return status;
	}
	public final ArrayList<PushMessage> getMessages() {
		return messages;
	}
}
