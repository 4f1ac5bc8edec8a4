/*
 * Wraps the shared list of pending ImageRequests; the list object itself is the lock used for
 * adding, clearing and waiting.
 */
package com.weldavo.itaoshu.util;

import java.util.LinkedList;

/**
 * 图片请求队列：ImageLoader把ImageRequest对象加入LinkedList<ImageRequest> requests，
 * 然后调用notifyAll唤醒等待该队列的加载线程
 */
final class RequestQueue {

	/** 变量设置 **/
	final ImageLoader owner;
	LinkedList<ImageRequest> requests;

	public RequestQueue(ImageLoader loader){
		owner=loader;
		requests = new LinkedList<ImageRequest>();
	}

	/**
	 * Locks the same list the loader adds to, so clearing cannot interleave with an add.
	 */
	public void clear(){
		synchronized (requests) {
			if(!requests.isEmpty()){
				requests.clear();
			}
		}
	}
	
}
