/*
 * Keeps a browse history of books in HistoryTable, newest first. recordBrowse keeps one row per
 * book id stamped with the current time, then trims the table to the 50 newest rows. loadHistory
 * reads the rows back into BookDetail objects ordered by that time, and removeHistory and
 * clearHistory delete one book or every row. Each method opens a database from the shared helper
 * and closes it before returning, so no state is held between calls.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao {
	private DatabaseHelper dbHelper = null;

	public HistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Builds one BookDetail per row, newest browse first, and reads each column into the field
	 * recordBrowse wrote it from, e.g. iconurl back into status and price into category. An empty
	 * table yields an empty list.
	 */
	public final List<BookDetail> loadHistory() {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		ArrayList<BookDetail> books = new ArrayList<BookDetail>();
		Cursor cursor = database.rawQuery("select * from HistoryTable order by browsetime desc", null);
		while (cursor.moveToNext()) {
			BookDetail book = new BookDetail();
			book.setId(cursor.getString(cursor.getColumnIndex("bookid")));
			book.setTitle(cursor.getString(cursor.getColumnIndex("bookname")));
			book.setAuthor(cursor.getString(cursor.getColumnIndex("bookname")));
			book.setStatus(cursor.getString(cursor.getColumnIndex("iconurl")));
			book.setPublisher(cursor.getString(cursor.getColumnIndex("press")));
			book.setIsbn(cursor.getString(cursor.getColumnIndex("author")));
			book.setCategory(cursor.getString(cursor.getColumnIndex("price")));
			book.setRating(cursor.getFloat(cursor.getColumnIndex("rating")));
			book.setWordCount(cursor.getInt(cursor.getColumnIndex("evaluation")));
			book.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			book.setShareUrl(cursor.getString(cursor.getColumnIndex("isbn")));
			book.setVersion(cursor.getString(cursor.getColumnIndex("source")));
			book.setShortIntro(cursor.getString(cursor.getColumnIndex("Reserved1")));
			books.add(book);
		}
		cursor.close();
		database.close();
		return books;
	}

	public final void recordBrowse(BookDetail book) {
		long browseTime;
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// Looks up the book id to choose between insert and update, so a book browsed twice keeps
		// a single row whose browsetime moves to now.
		Cursor cursor = database.rawQuery("select * from HistoryTable where bookid=?", new String[] { book.getId() });
		browseTime = System.currentTimeMillis();
		if (!cursor.moveToFirst()) {
			database.execSQL("insert into HistoryTable(bookid,bookname,iconurl,press,author,price,rating,evaluation,url,browsetime,isbn,source,Reserved1) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { book.getId(), book.getTitle(), book.getStatus(), book.getPublisher(), book.getIsbn(),
							book.getCategory(), Float.valueOf(book.getRating()), Integer.valueOf(book.getWordCount()), book.getUrl(),
							Long.valueOf(browseTime), book.getShareUrl(), book.getVersion(), book.getShortIntro() });
		} else {
			// The update rewrites every column, bookid included with its own value, so the row
			// mirrors the latest BookDetail.
			database.execSQL("update HistoryTable set bookid=?, bookname=?, iconurl=?, press=?, author=?, price=?, rating=?, evaluation=?, url=?, browsetime=?, isbn=?, source=?,Reserved1=?  where bookid=?",
					new Object[] { book.getId(), book.getTitle(), book.getStatus(), book.getPublisher(), book.getIsbn(),
							book.getCategory(), Float.valueOf(book.getRating()), Integer.valueOf(book.getWordCount()), book.getUrl(),
							Long.valueOf(browseTime), book.getShareUrl(), book.getVersion(), book.getShortIntro(), book.getId() });
		}
		cursor.close();
		database.close();
		// Keep only the 50 most recently browsed entries.
		SQLiteDatabase trimDatabase = this.dbHelper.getWritableDatabase();
		// Trimming runs as a second pass after the write, so the new or refreshed row is counted.
		Cursor trimCursor = trimDatabase.rawQuery("select * from HistoryTable order by browsetime desc", null);
		if (trimCursor.getCount() > 50) {
			// Position 50 is the 51st newest row. With 51 rows it holds the oldest time, and
			// deleting everything at or before that time leaves 50. Rows sharing that exact time
			// are deleted with it.
			trimCursor.moveToPosition(50);
			long cutoffTime = trimCursor.getLong(trimCursor.getColumnIndex("browsetime"));
			System.out.println("time====" + cutoffTime + "|||||||| count===" + trimCursor.getCount());
			trimDatabase.execSQL("delete from HistoryTable where browsetime<=?", new Object[] { Long.valueOf(cutoffTime) });
		}
		trimCursor.close();
		trimDatabase.close();
	}

	/**
	 * Deleting an id that is not present changes nothing.
	 */
	public final void removeHistory(String bookId) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		database.execSQL("delete from HistoryTable where bookid=?", new Object[] { bookId });
		database.close();
	}

	public final void clearHistory() {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		database.execSQL("delete from HistoryTable");
		database.close();
	}
}
