/*
 * Tells CloudSyncRunnable whether to upload local favorites or to download and import the cloud
 * copy.
 */
package com.weldavo.itaoshu.util;

enum SyncDirection {
	/** 上传 **/
	UPLOAD,	
	/** 下载 **/
	DOWNLOAD;	
}
