/*
 * Opens the app's SQLite database named pushDb at schema version 1 and creates its three message
 * tables when it is first created. One helper instance is shared by the DAOs, which take both the
 * cached writable database and the lock from it. The DAOs hold the lock around each statement and
 * close the cached database after writes, and getDatabase reopens it on demand.
 */
package com.weldavo.itaoshu.push.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

public final class PushDbHelper extends SQLiteOpenHelper {

	private static PushDbHelper instance = null;

	private SQLiteDatabase database = null; // the shared writable database
	/**
	 * Fair, so waiting threads get the lock in arrival order; reentrant, so CustomMsgDao.saveMsg
	 * can call existsMsg while already holding it.
	 */
	private final ReentrantLock lock = new ReentrantLock(true);

	private PushDbHelper(Context context) {
		super(context, "pushDb", null,
				1);
	}

	public synchronized static PushDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PushDbHelper(context);
		}
		return instance;
	}

	public ReentrantLock getLock() {
		return lock;
	}

	public SQLiteDatabase getDatabase() {
		// Also covers a handle a DAO closed after a write, which is reopened here on the next
		// call.
		if (database == null || database.isOpen() == false) {
			database = getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create table baseMsgTB
		String sql = "CREATE TABLE IF NOT EXISTS baseMsgTB(" + "msgId varchar(50)"
				+ ", msgType number"
				+ ", sender varchar(50)" + ")";
		// No table has a key or unique constraint; one row per message id relies on the DAOs
		// checking for the id before inserting.
		db.execSQL(sql);

		// create table orderInfoMsgTB
		sql = "CREATE TABLE IF NOT EXISTS orderInfoMsgTB(" + "msgId varchar(50)"
				+ ", title varchar(100)" + ", time varchar(50)"
				+ ", content varchar(1024)" + ", readed number" + ")";
		db.execSQL(sql);

		// create table custommsg
		sql = "CREATE TABLE IF NOT EXISTS custommsg(" + "msgid varchar(50)"
				+ ", title varchar(100)" + ", date varchar(100)"
				+ ", time varchar(50)" + ", content varchar(1024)"
				+ ", picurl varchar(100)" + ", desturl varchar(100)"
				+ ", readed number" + ")";
		db.execSQL(sql);
	}

	/**
	 * Called only when the version passed to the superclass exceeds the stored one; with version 1
	 * and an empty body, no migration takes place.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
