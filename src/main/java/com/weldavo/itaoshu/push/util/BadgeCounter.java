/*
 * Static helpers over the push store. bindTo starts the polling service at most once until the
 * hasInit preference is reset. The count methods run COUNT queries on unread rows while holding
 * the PushDbHelper lock. getMessageGroups builds one MessageGroup per sender from BaseMsgDao ids
 * and OrderInfoDao rows.
 */
package com.weldavo.itaoshu.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.weldavo.itaoshu.push.core.MsgRequestService;
import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.NoticeMessage;
import com.weldavo.itaoshu.push.storage.BaseMsgDao;
import com.weldavo.itaoshu.push.storage.OrderInfoDao;
import com.weldavo.itaoshu.push.storage.PushDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Unread counts and order message groups read from the push database, and the start of the
 * polling service.
 */
public final class BadgeCounter {

	/**
	 * The first call after boot (hasInit 0, reset by PhoneBootBroadcastReciver) starts a poll.
	 */
	public static void bindTo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.getInt("hasInit", 0) == 0) {
			// commit writes synchronously before the service starts, so a second call right after
			// sees 1 and does nothing.
			prefs.edit().putInt("hasInit", 1).commit();
			startPushService(context);
		}
	}

	public static void startPushService(Context context) {
		Intent intent = new Intent("com.weldavo.itaoshu.service.request.AllMSG");
		intent.setClass(context, MsgRequestService.class);
		context.startService(intent);
	}

	/** Unread order messages. */
	public static int getMessageCount(Context context) {
		return countUnread(context, "orderInfoMsgTB");
	}

	/** Unread order and article messages. */
	public static int getUnreadCount(Context context) {
		// For example, 3 unread orders and 2 unread articles give 5; a table that fails to read
		// adds 0.
		return countUnread(context, "orderInfoMsgTB") + countUnread(context, "custommsg");
	}

	private static int countUnread(Context context, String table) {
		PushDbHelper dbHelper = PushDbHelper.getInstance(context);
		// The helper's shared lock serializes this read with other code that holds the same lock.
		ReentrantLock lock = dbHelper.getLock();
		Cursor cursor = null;
		try {
			lock.lock();
			// Only the table name is joined into the SQL; the unread flag 0 is bound as a
			// parameter.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT COUNT(*) FROM " + table + " WHERE readed=?", new String[] { "0" });
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure counts as zero unread, so a badge shows nothing instead of the call
			// failing.
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			lock.unlock();
		}
	}

	/**
	 * One group per order (sender) holding its stored order messages; a group with an unread
	 * message has status 0. Returns null when the store cannot be read.
	 */
	public static ArrayList<MessageGroup> getMessageGroups(Context context) {
		BaseMsgDao baseDao = BaseMsgDao.getInstance(context);
		List<String> senders = baseDao.getDistinctSenders();
		if (senders == null) {
			return null;
		}
		ArrayList<MessageGroup> groups = new ArrayList<MessageGroup>();
		for (String sender : senders) {
			MessageGroup group = new MessageGroup(sender);
			List<String> msgIds = baseDao.queryMsgIdsBySender(sender);
			if (msgIds != null) {
				for (String msgId : msgIds) {
					// Makes one OrderInfoDao lookup per message id; ids with no order row are
					// skipped.
					NoticeMessage message = OrderInfoDao.getInstance(context).queryOrderInfo(msgId);
					if (message != null) {
						message.setSender(sender);
						group.addMessage(message, message.getState());
					}
				}
			}
			// Senders whose ids all failed to resolve are left out, so the list may be empty but
			// never holds an empty group.
			if (group.getMessages().size() > 0) {
				groups.add(group);
			}
		}
		return groups;
	}
}
