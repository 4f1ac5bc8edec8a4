package com.weldavo.itaoshu.push.storage;

import android.content.Context;
import android.database.Cursor;

import com.weldavo.itaoshu.push.message.ArticleMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class provides dao methods to operate user custom type of message.<br/>
 */
public final class CustomMsgDao {

	private static CustomMsgDao instance = null;

	private PushDbHelper dbHelper = null;
	/**
	 * This is the same lock PushDbHelper hands to every DAO, so operations on any table never
	 * overlap.
	 */
	private ReentrantLock lock = null;

	private CustomMsgDao(Context context) {
		dbHelper = PushDbHelper.getInstance(context);
		lock = dbHelper.getLock();
	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static CustomMsgDao getInstance(Context context) {

		if (instance == null) {
			instance = new CustomMsgDao(context);
		}
		return instance;
	}

	/**
	 * Delete all custom information messages.
	 * 
	 * @return true if success, otherwise return false.
	 */
	public boolean deleteAllMsgs() {
		try {
			lock.lock();

			// This has no filter, so every stored custom message is removed.
			dbHelper.getDatabase().execSQL("DELETE FROM custommsg");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The database is closed while the lock is still held, so no other DAO call can use
			// the shared handle mid-close. getDatabase reopens it later.
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}

		return true;
	}

	/**
	 * Delete a specific message.
	 * 
	 * @param message
	 *            The message to delete.
	 * @return true if success, otherwise return false.
	 */
	public boolean deleteMsg(ArticleMessage message) {
		boolean result = true;

		Object[] args = { message.getMessageId() };
		try {
			lock.lock();
			dbHelper.getDatabase().execSQL(
					"DELETE FROM custommsg WHERE msgid=?", args);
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

	/**
	 * Query whether the message is already stored in local database.
	 * 
	 * @param message
	 *            The message to query.
	 * @return true if the message exists, otherwise return false.
	 */
	private boolean existsMsg(ArticleMessage message) {
		// A failed query is logged and reported as "absent", so saveMsg then attempts an insert.
		// This method takes the lock itself, which a caller that already holds it simply
		// re-enters.
		String[] args = { message.getMessageId() };
		Cursor cursor = null;
		try {
			lock.lock();
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT * FROM custommsg WHERE msgid=?", args);
			if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			lock.unlock();
		}

		return false;
	}

	/**
	 * Save or update a message.
	 * 
	 * @param message
	 *            The message to save or update.
	 * @return true if success, otherwise return false.
	 */
	public boolean saveMsg(ArticleMessage message) {
		boolean result = true;

		try {
			// The lock is taken before existsMsg locks again. ReentrantLock counts both holds, so
			// the check and the write form one step for other threads.
			lock.lock();

			if (existsMsg(message)) // if there is already a same message, update it.
			{
				// The update arguments end with msgId for the WHERE clause, while the insert
				// arguments start with it. Each order must follow its SQL column list.
				Object[] args = new Object[8];
				args[0] = message.getTitle();
				args[1] = message.getDate();
				args[2] = message.getTime();
				args[3] = message.getContent();
				args[4] = message.getPicUrl();
				args[5] = message.getDestUrl();
				args[6] = message.getState();
				args[7] = message.getMessageId();
				dbHelper.getWritableDatabase().execSQL(
						"UPDATE custommsg SET title=?, date=?, time=?, content=?, picurl=?, desturl=?, readed=? WHERE msgid=?",
						args);
			} else // if there is no same message, insert it.
			{
				Object[] args = new Object[8];
				args[0] = message.getMessageId();
				args[1] = message.getTitle();
				args[2] = message.getDate();
				args[3] = message.getTime();
				args[4] = message.getContent();
				args[5] = message.getPicUrl();
				args[6] = message.getDestUrl();
				args[7] = message.getState();
				dbHelper.getWritableDatabase()
						.execSQL(
								"INSERT INTO custommsg(msgid,title,date,time,content,picurl,desturl,readed) VALUES (?,?,?,?,?,?,?,?)",
								args);
			}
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

	/**
	 * @return A list of all saved messages.
	 * */
	public List<ArticleMessage> getAllMsgs() {
		
		// null means the query failed; an empty table gives an empty list.
		List<ArticleMessage> list = new ArrayList<ArticleMessage>();
		Cursor cursor = null;
		try {
			lock.lock();
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from custommsg order by date,time desc", null);
			while (cursor.moveToNext()) {
				String msgid = cursor.getString(cursor.getColumnIndex("msgid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String content = cursor.getString(cursor
						.getColumnIndex("content"));
				String picUrl = cursor.getString(cursor
						.getColumnIndex("picurl"));
				String destUrl = cursor
						.getString(cursor.getColumnIndex("desturl"));
				int state = cursor.getInt(cursor.getColumnIndex("readed"));
				ArticleMessage msg = new ArticleMessage(msgid);
				msg.setTitle(title);
				msg.setTime(time);
				msg.setDate(date);
				msg.setContent(content);
				msg.setPicUrl(picUrl);
				msg.setDestUrl(destUrl);
				msg.setState(state);
				list.add(msg);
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
}
