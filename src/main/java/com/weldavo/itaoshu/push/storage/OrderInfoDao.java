package com.weldavo.itaoshu.push.storage;

import android.content.Context;
import android.database.Cursor;

import com.weldavo.itaoshu.push.message.NoticeMessage;

import java.util.concurrent.locks.ReentrantLock;

/**
 * This class provides dao methods to operate order information.<br/>
 * */
public final class OrderInfoDao {
	
	private static OrderInfoDao instance = null;
	
	private PushDbHelper dbHelper = null;
	/**
	 * This is the lock shared by all DAOs through PushDbHelper, so order-info operations never
	 * overlap with those on other tables.
	 */
	private ReentrantLock lock = null;
	
	private OrderInfoDao(Context context)
	{
		dbHelper = PushDbHelper.getInstance(context);
		lock = dbHelper.getLock();
	}
	
	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static OrderInfoDao getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new OrderInfoDao(context);
		}
		return instance;
	}
	
	/**
	 * Delete all order info message.
	 * @return true if succeed to delete local order info messages, otherwise return false.
	 * */
	public boolean deleteAllMsgs()
	{
		boolean result = true;
		
		try
		{
			lock.lock();
			dbHelper.getDatabase().execSQL("DELETE FROM orderInfoMsgTB");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		finally
		{
			// Closing before unlocking keeps other DAO calls off the shared handle while it
			// closes. getDatabase reopens it on the next use.
			if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen())
			{
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}
		
		return result;
	}
	
	/**
	 * Delete an order info message.
	 * @param message The information message to be deleted.
	 * @return true if success, otherwise return false.
	 * */
	public boolean deleteMsg(NoticeMessage message)
	{
		boolean result = true;
		
		Object[] args = {message.getMessageId()};
		try
		{
			lock.lock();
			dbHelper.getDatabase().execSQL("DELETE FROM orderInfoMsgTB WHERE msgId=?", args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		finally
		{
			if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen())
			{
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}
		
		return result;
	}
	
	/**
	 * A failed query is logged and treated as "not stored", which makes saveMsg try an insert.
	 */
	private boolean existsMsg(NoticeMessage message)
	{
		String[] args = {message.getMessageId()};
		Cursor cursor = null;
		try
		{
			lock.lock();
			cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM orderInfoMsgTB WHERE msgId=?", args);
			if (cursor.moveToFirst())
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			lock.unlock();
		}
		
		return false;
	}
	
	/**
	 * Store or update an order info message.
	 * @param message The message to be saved or updated.
	 * @return true if success, otherwise return false.
	 * */
	public boolean saveMsg(NoticeMessage message)
	{
		boolean result = true;
		
		try
		{
			// The lock is taken before existsMsg locks again; reentrancy lets the same thread
			// pass, and the check and write stay atomic for others.
			lock.lock();
			
			// if there is already a same message, update it.
			if (existsMsg(message))
			{
				// The update arguments end with msgId for the WHERE clause, while the insert
				// arguments start with it. Each order must match its SQL column list.
				Object[] args = new Object[5];
				args[0] = message.getTitle();
				args[1] = message.getTime();
				args[2] = message.getContent();
				args[3] = message.getState();
				args[4] = message.getMessageId();
				dbHelper.getWritableDatabase().execSQL("UPDATE orderInfoMsgTB SET title=?, time=?, content=?, readed=? WHERE msgId=?", args);
			}
			else
			{
				Object[] args = new Object[5];
				args[0] = message.getMessageId();
				args[1] = message.getTitle();
				args[2] = message.getTime();
				args[3] = message.getContent();
				args[4] = message.getState();
				dbHelper.getWritableDatabase().execSQL("INSERT INTO orderInfoMsgTB(msgId,title,time,content,readed) VALUES (?,?,?,?,?)", args);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		finally
		{
			if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen())
			{
				dbHelper.getDatabase().close();
			}
			lock.unlock();
		}
		
		return result;
	}
	
	/**
	 * @param msgId the message id of the order info message to query the detail content.
	 * @return a message object, or null if it is not found or the query fails
	 * */
	public NoticeMessage queryOrderInfo(String msgId)
	{
		// This object is built before the query but returned only when a row is found. A missing
		// id and a failed query both yield null.
		NoticeMessage message = new NoticeMessage(msgId);
		
		String[] args = {message.getMessageId()};
		Cursor cursor = null;
		try
		{
			lock.lock();
			cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM orderInfoMsgTB WHERE msgId=?", args);
			// Only the first matching row is read if the id is stored more than once.
			if (cursor.moveToFirst())
			{
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int readed = cursor.getInt(cursor.getColumnIndex("readed"));
				
				message.setTitle(title);
				message.setTime(time);
				message.setContent(content);
				message.setState(readed);
				
				return message;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			message = null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			lock.unlock();
		}
		
		return null;
	}
}
