/*
 * Keeps one row per push message in baseMsgTB holding its id, type and sender, and reads senders
 * and ids back from it. Every method takes the lock owned by PushDbHelper before touching the
 * database and releases it in finally, so these calls and those of the other DAOs on the same
 * helper run one at a time. Write methods close the helper's shared database when they finish, and
 * getDatabase reopens it on the next call; the read methods leave it open. Database errors inside
 * the try are printed and reported as false for writes or null for lists.
 */
package com.weldavo.itaoshu.push.storage;

import android.content.Context;
import android.database.Cursor;

import com.weldavo.itaoshu.push.message.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class stores base message which includes the following info:<br/>
 * base attributes like message-id, message type and sender-id.<br/>
 * */
public final class BaseMsgDao {

	/**
	 * Created on the first getInstance call and reused afterwards; the Context passed to any later
	 * call is ignored.
	 */
	private static BaseMsgDao instance = null;

	private PushDbHelper dbHelper = null;
	/**
	 * Taken from PushDbHelper, so this DAO and the other DAOs built on the same helper exclude one
	 * another.
	 */
	private ReentrantLock lock = null;

	private BaseMsgDao(Context context) {
		dbHelper = PushDbHelper.getInstance(context);
		lock = dbHelper.getLock();
	}

	public static BaseMsgDao getInstance(Context context) {

		if (instance == null) {
			instance = new BaseMsgDao(context);
		}
		return instance;
	}

	/**
	 * Removes every row whose msgId equals the message's id; returns true even when no row
	 * matched, and false only if the SQL throws.
	 */
	public boolean deleteMsg(PushMessage message) {
		boolean result = true;

		Object[] args = { message.getMessageId() };
		try {
			lock.lock();
			dbHelper.getDatabase().execSQL(
					"DELETE FROM baseMsgTB WHERE msgId=?", args);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Closing here means the next getDatabase call opens a fresh writable database instead
			// of reusing this handle.
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}

		return result;
	}

	/**
	 * Delete all base message info of message type 1
	 * 
	 * @return true if success, otherwise return false.
	 */
	public boolean deleteMsgsByType() {
		boolean result = true;

		// The type is fixed at 1, the same type getDistinctSenders reads.
		Object[] args = { 1 };
		try {
			lock.lock();
			dbHelper.getDatabase().execSQL(
					"DELETE FROM baseMsgTB WHERE msgType=?", args);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}

		return result;
	}

	public boolean saveMsg(PushMessage message) {
		boolean result = true;

		String[] args = { message.getMessageId() };

		Cursor cursor = null;
		try {
			lock.lock();
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT * FROM baseMsgTB WHERE msgId=?", args);
			// Updates when a row with this id already exists and inserts otherwise, so repeated
			// saves of one message leave one row; the check and the write happen under one lock
			// hold.
			if (cursor.moveToFirst()) // there is already a same message
			{
				Object[] updateArgs = new Object[3];
				updateArgs[0] = message.getType();
				updateArgs[1] = message.getSender();
				// The id moves to the last slot to fill the WHERE placeholder, while the insert
				// below puts it first.
				updateArgs[2] = message.getMessageId();
				dbHelper.getWritableDatabase().execSQL(
						"UPDATE baseMsgTB SET msgType=?, sender=? WHERE msgId=?",
						updateArgs);
			} else {
				Object[] insertArgs = new Object[3];
				insertArgs[0] = message.getMessageId();
				insertArgs[1] = message.getType();
				insertArgs[2] = message.getSender();
				dbHelper.getWritableDatabase().execSQL(
						"INSERT INTO baseMsgTB(msgId,msgType,sender) VALUES (?,?,?)",
						insertArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}

		return result;
	}

	/**
	 * @return A list of all distinct sender ids of messages of type 1.
	 * */
	public List<String> getDistinctSenders() {

		List<String> list = new ArrayList<String>();

		// Passed as the string "1", but msgType is declared number, so SQLite applies numeric
		// affinity and compares it as 1.
		String[] args = { "1" };

		Cursor cursor = null;
		try {
			lock.lock();
			cursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"SELECT DISTINCT sender FROM baseMsgTB WHERE msgType=?",
							args);
			// No matching rows give an empty list, not null; null comes back only when the query
			// throws.
			while (cursor.moveToNext()) {
				String sender = cursor.getString(cursor
						.getColumnIndex("sender"));
				list.add(sender);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			lock.unlock();
		}

		return list;
	}

	/**
	 * @return A list of the ids of all messages from the given sender.
	 * */
	public List<String> queryMsgIdsBySender(String sender) {
		List<String> msgIds = new ArrayList<String>();

		String[] args = { sender };
		Cursor cursor = null;
		try {
			lock.lock();
			// Matches the sender across all message types, so an id appears once for each stored
			// row.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT msgId FROM baseMsgTB WHERE sender=?", args);
			while (cursor.moveToNext()) {
				msgIds.add(cursor.getString(cursor.getColumnIndex("msgId")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgIds = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			lock.unlock();
		}

		return msgIds;
	}
}
