package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method holds the helper's lock from opening the database until it is closed.
 */
public final class SearchHistoryDao {
	private DatabaseHelper dbHelper = null;

	public SearchHistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Keywords come back newest first. Repeated searches appear once per stored row.
	 */
	public final List<String> getSearchHistory() {
		dbHelper.getLock().lock();
		SQLiteDatabase localSQLiteDatabase = dbHelper.getReadableDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from SearchHistoryTable order by time desc", null);
		ArrayList<String> localArrayList = new ArrayList<String>();
		while (localCursor.moveToNext()) {
			localArrayList.add(localCursor.getString(localCursor.getColumnIndex("keyword")));
		}
		localCursor.close();
		localSQLiteDatabase.close();
		dbHelper.getLock().unlock();
		return localArrayList;
	}

	/**
	 * Each call inserts a new row, even for a keyword already stored. The result is always true.
	 */
	public final boolean addSearchKeyword(String paramString) {
		dbHelper.getLock().lock();
		SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
		localSQLiteDatabase.execSQL("insert into SearchHistoryTable(keyword,time) values(?,?)", new Object[] { paramString, Long.valueOf(System.currentTimeMillis()) });
		localSQLiteDatabase.close();
		// Keep only the 20 most recent keywords.
		SQLiteDatabase localSQLiteDatabase1 = dbHelper.getWritableDatabase();
		Cursor localCursor = localSQLiteDatabase1.rawQuery("select * from SearchHistoryTable order by time desc", null);
		if (localCursor.getCount() > 20) {
			// Position 20 is the 21st newest row. Rows at or before its time are deleted, leaving
			// at most 20.
			localCursor.moveToPosition(20);
			localSQLiteDatabase1.execSQL("delete from SearchHistoryTable where time<=?", new Object[] { Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("time"))) });
		}
		localCursor.close();
		localSQLiteDatabase1.close();
		dbHelper.getLock().unlock();
		return true;
	}

	/**
	 * Counts by loading every row into a cursor.
	 */
	public final int getSearchCount() {
		dbHelper.getLock().lock();
		SQLiteDatabase localSQLiteDatabase = dbHelper.getReadableDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from SearchHistoryTable", null);
		int i = localCursor.getCount();
		localCursor.close();
		localSQLiteDatabase.close();
		dbHelper.getLock().unlock();
		return i;
	}
}
