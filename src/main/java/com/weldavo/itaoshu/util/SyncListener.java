package com.weldavo.itaoshu.util;

/**
 * 同步操作回调接口
 */
public interface SyncListener {
	
	/** 回调一次当同步成功 */
	void onSuccess(String str);
	
	/** 回调一次当同步失败 */
	void onFailure(String error);
}
