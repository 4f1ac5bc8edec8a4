/*
 * Keeps recent search keywords in SearchHistoryTable, each row stamped with the time it was
 * inserted. Every method holds the shared helper lock while it opens, uses and closes the
 * database. Reads, inserts and the trim in this class therefore do not interleave.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao {
	private DatabaseHelper dbHelper = null;

	public SearchHistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public final List<String> getSearchHistory() {
		dbHelper.getLock().lock();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from SearchHistoryTable order by time desc", null);
		ArrayList<String> keywords = new ArrayList<String>();
		while (cursor.moveToNext()) {
			keywords.add(cursor.getString(cursor.getColumnIndex("keyword")));
		}
		cursor.close();
		database.close();
		dbHelper.getLock().unlock();
		return keywords;
	}

	public final boolean addSearchKeyword(String keyword) {
		dbHelper.getLock().lock();
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Entering the same keyword twice stores two rows, because no lookup is done first.
		database.execSQL("insert into SearchHistoryTable(keyword,time) values(?,?)", new Object[] { keyword, Long.valueOf(System.currentTimeMillis()) });
		database.close();
		// Keep only the 20 most recent keywords.
		SQLiteDatabase trimDatabase = dbHelper.getWritableDatabase();
		Cursor cursor = trimDatabase.rawQuery("select * from SearchHistoryTable order by time desc", null);
		if (cursor.getCount() > 20) {
			// Row 20 is the 21st newest. Deleting all rows at or before its time leaves the 20
			// newest, e.g. 21 rows shrink to 20.
			cursor.moveToPosition(20);
			trimDatabase.execSQL("delete from SearchHistoryTable where time<=?", new Object[] { Long.valueOf(cursor.getLong(cursor.getColumnIndex("time"))) });
		}
		cursor.close();
		trimDatabase.close();
		dbHelper.getLock().unlock();
		// Every path that reaches here returns true.
		return true;
	}

	/**
	 * Counts rows by fetching the whole table.
	 */
	public final int getSearchCount() {
		dbHelper.getLock().lock();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from SearchHistoryTable", null);
		int count = cursor.getCount();
		cursor.close();
		database.close();
		dbHelper.getLock().unlock();
		return count;
	}
}
