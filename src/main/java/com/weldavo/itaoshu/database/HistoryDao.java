package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the shared helper's database for its own work and closes it before returning.
 */
public final class HistoryDao {
	private DatabaseHelper dbHelper = null;

	public HistoryDao(Context paramContext) {
		dbHelper = DatabaseHelper.getInstance(paramContext);
	}

	/**
	 * Returns every row, most recently browsed first. An empty table gives an empty list, never
	 * null.
	 */
	public final List<BookDetail> loadHistory() {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		ArrayList<BookDetail> localArrayList = new ArrayList<BookDetail>();
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from HistoryTable order by browsetime desc", null);
		while (localCursor.moveToNext()) {
			BookDetail localBookInfo = new BookDetail();
			localBookInfo.setId(localCursor.getString(localCursor.getColumnIndex("bookid")));
			localBookInfo.setTitle(localCursor.getString(localCursor.getColumnIndex("bookname")));
			localBookInfo.setAuthor(localCursor.getString(localCursor.getColumnIndex("bookname")));
			localBookInfo.setStatus(localCursor.getString(localCursor.getColumnIndex("iconurl")));
			localBookInfo.setPublisher(localCursor.getString(localCursor.getColumnIndex("press")));
			localBookInfo.setIsbn(localCursor.getString(localCursor.getColumnIndex("author")));
			localBookInfo.setCategory(localCursor.getString(localCursor.getColumnIndex("price")));
			localBookInfo.setRating(localCursor.getFloat(localCursor.getColumnIndex("rating")));
			localBookInfo.setWordCount(localCursor.getInt(localCursor.getColumnIndex("evaluation")));
			localBookInfo.setUrl(localCursor.getString(localCursor.getColumnIndex("url")));
			localBookInfo.setShareUrl(localCursor.getString(localCursor.getColumnIndex("isbn")));
			localBookInfo.setVersion(localCursor.getString(localCursor.getColumnIndex("source")));
			localBookInfo.setShortIntro(localCursor.getString(localCursor.getColumnIndex("Reserved1")));
			localArrayList.add(localBookInfo);
		}
		localCursor.close();
		localSQLiteDatabase.close();
		return localArrayList;
	}

	/**
	 * Upserts by bookid: with no matching row it inserts one, otherwise it rewrites all columns of
	 * that row. Either way browsetime becomes the current time, so the book moves to the top of
	 * loadHistory.
	 */
	public final void recordBrowse(BookDetail paramChapter) {
		long l;
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from HistoryTable where bookid=?", new String[] { paramChapter.getId() });
		// The same timestamp goes into either branch, and the trim below orders by it.
		l = System.currentTimeMillis();
		if (!localCursor.moveToFirst()) {
			localSQLiteDatabase.execSQL("insert into HistoryTable(bookid,bookname,iconurl,press,author,price,rating,evaluation,url,browsetime,isbn,source,Reserved1) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { paramChapter.getId(), paramChapter.getTitle(), paramChapter.getStatus(), paramChapter.getPublisher(), paramChapter.getIsbn(),
							paramChapter.getCategory(), Float.valueOf(paramChapter.getRating()), Integer.valueOf(paramChapter.getWordCount()), paramChapter.getUrl(),
							Long.valueOf(l), paramChapter.getShareUrl(), paramChapter.getVersion(), paramChapter.getShortIntro() });
		} else {
			localSQLiteDatabase.execSQL("update HistoryTable set bookid=?, bookname=?, iconurl=?, press=?, author=?, price=?, rating=?, evaluation=?, url=?, browsetime=?, isbn=?, source=?,Reserved1=?  where bookid=?",
					new Object[] { paramChapter.getId(), paramChapter.getTitle(), paramChapter.getStatus(), paramChapter.getPublisher(), paramChapter.getIsbn(),
							paramChapter.getCategory(), Float.valueOf(paramChapter.getRating()), Integer.valueOf(paramChapter.getWordCount()), paramChapter.getUrl(),
							Long.valueOf(l), paramChapter.getShareUrl(), paramChapter.getVersion(), paramChapter.getShortIntro(), paramChapter.getId() });
		}
		localCursor.close();
		localSQLiteDatabase.close();
		// Keep only the 50 most recently browsed entries.
		SQLiteDatabase localSQLiteDatabase1 = this.dbHelper.getWritableDatabase();
		Cursor localCursor1 = localSQLiteDatabase1.rawQuery("select * from HistoryTable order by browsetime desc", null);
		// Position 50 is the 51st newest row. Every row at or older than its browsetime is
		// deleted, so with 53 rows the oldest 3 go. Newer rows sharing that exact time are deleted
		// too.
		if (localCursor1.getCount() > 50) {
			localCursor1.moveToPosition(50);
			long cutoffTime = localCursor1.getLong(localCursor1.getColumnIndex("browsetime"));
			System.out.println("time====" + cutoffTime + "|||||||| count===" + localCursor1.getCount());
			localSQLiteDatabase1.execSQL("delete from HistoryTable where browsetime<=?", new Object[] { Long.valueOf(cutoffTime) });
		}
		localCursor1.close();
		localSQLiteDatabase1.close();
	}

	/**
	 * Deletes every history row with this bookid. No match is a no-op.
	 */
	public final void removeHistory(String paramString) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		localSQLiteDatabase.execSQL("delete from HistoryTable where bookid=?", new Object[] { paramString });
		localSQLiteDatabase.close();
	}

	public final void clearHistory() {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		localSQLiteDatabase.execSQL("delete from HistoryTable");
		localSQLiteDatabase.close();
	}
}
