/*
 * Background body of one backup or restore. It first searches the app folder on the cloud drive
 * for the favorites file. It then either downloads that file and saves every item through
 * FavoriteDao, or serialises local favorites and uploads them in place of any existing copy.
 * Outcomes go to the owner's handler as message codes: 0 for success with an optional note, 1 for
 * failure text or an exception, and 3 when the cancelled flag was set.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;
import android.os.Message;

import com.baidu.pcs.BaiduPCSActionInfo;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.FavoriteItemModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 网盘和本地同步功能
 */
final class CloudSyncRunnable implements Runnable {

	/** 变量设置 **/
	final CloudSync owner;
	final SyncDirection	direction;
	final Context		context;

	public CloudSyncRunnable(CloudSync sync, SyncDirection direct, Context cxt){
		owner=sync;
		direction=direct;
		context=cxt;
	}

	@Override
	public void run() {
		try { 
			boolean exist = false;
			// Only a non-directory entry whose full path equals the expected path, ignoring case,
			// counts as an existing backup.
			for (BaiduPCSActionInfo.PCSCommonFileInfo file : owner.pcsClient.search("/apps/爱淘书/", "爱淘书收藏.DAT", false).list) {
				if (! file.isDir) {
					if (file.path.equalsIgnoreCase("/apps/爱淘书/爱淘书收藏.DAT")) {
						exist = true;
						break;
					}
				}
			}
			if (direction == SyncDirection.DOWNLOAD) {
				// Any leftover local copy from an earlier run is removed before downloading, so
				// the import reads only what this download writes.
				new File(CloudSync.favoritesPath).delete();
				if (!exist) {
					// A missing backup is sent as code 0 with a note, so the listener gets
					// onSuccess with that text rather than onFailure.
					Message msg = owner.handler.obtainMessage();
					msg.what = 0;
					msg.obj = "您还没有在网盘保存数据";
					owner.handler.sendMessage(msg);
					return;
				}

				BaiduPCSActionInfo.PCSSimplefiedResponse down = owner.pcsClient.downloadFile(
						"/apps/爱淘书/爱淘书收藏.DAT", CloudSync.favoritesPath);
				if (down.errorCode != 0) {
					Message msg = owner.handler.obtainMessage();
					msg.what = 1;
					msg.obj = "下载失败";
					owner.handler.sendMessage(msg);
					String error = "errorcode:" + down.errorCode
							+ " errorinfo:" + down.message;
					return;
				}

				FavoriteDao dao = new FavoriteDao(context);
				ObjectInputStream ois = new ObjectInputStream(
						new FileInputStream(CloudSync.favoritesPath));
				// The file holds one serialised list, matching what saveFavoritesLocally writes;
				// each item is then passed to saveFavorite one by one.
				List<FavoriteItemModel> results = (List<FavoriteItemModel>) ois
						.readObject();
				for (FavoriteItemModel item : results) {
					dao.saveFavorite(item);
				}
				
				new File(CloudSync.favoritesPath).delete();
			} else if (direction == SyncDirection.UPLOAD) {
				boolean suc = CloudSync.saveFavoritesLocally(context);
				if (!suc) {
					Message msg = owner.handler.obtainMessage();
					msg.what = 1;
					msg.obj = "无法读取您的SD卡";
					owner.handler.sendMessage(msg);
					return;
				}
				// The existing remote copy is deleted before uploading, so the upload goes to the
				// same path the restore reads.
				if (exist) {
					owner.pcsClient.deleteFile("/apps/爱淘书/爱淘书收藏.DAT"); 
				}
				BaiduPCSActionInfo.PCSSimplefiedResponse up = owner.pcsClient.uploadFile(CloudSync.favoritesPath,
						"/apps/爱淘书/爱淘书收藏.DAT");
				// The local temp file is removed whether or not the upload succeeded.
				new File(CloudSync.favoritesPath).delete();
				if (up.errorCode != 0) {
					Message msg = owner.handler.obtainMessage();
					msg.what = 1;
					msg.obj = "上传失败";
					owner.handler.sendMessage(msg);
					return;
				}
			}
			// Cancellation is checked only here, after the transfer has finished; the work is not
			// stopped, only the reported code changes.
			if (owner.cancelled) {
				// Cancelled
				Message msg = owner.handler.obtainMessage();
				msg.what = 3;
				msg.obj = null;
				owner.handler.sendMessage(msg);
			} else {
				// Success
				Message msg = owner.handler.obtainMessage();
				msg.what = 0;
				msg.obj = null;
				owner.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Error
			Message error = owner.handler.obtainMessage();
			error.what = 1;
			// The exception object itself is sent; CloudSyncHandler passes it to the listener as
			// null.
			error.obj = e;
			owner.handler.sendMessage(error);
		}

	}
	
}
