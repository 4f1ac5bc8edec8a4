/*
 * Stores a single selected invoice title, the row in InvoiceTitleTable with Selected=1.
 * getInvoiceTitle reads it and returns null when no such row exists or the database or cursor is
 * unavailable. saveInvoiceTitle inserts that row the first time and overwrites its title
 * afterwards, holding the helper's lock across the check and the write.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class InvoiceTitleDao {
	private DatabaseHelper dbHelper = null;

	public InvoiceTitleDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public final String getInvoiceTitle() {
		String title = null;
		SQLiteDatabase database = this.dbHelper.getReadableDatabase();
		if (database == null) {
			return null;
		}
		Cursor cursor = database.rawQuery("select * from InvoiceTitleTable where Selected=1", null);
		if (cursor == null) {
			database.close();
			return null;
		}
		if (cursor.moveToFirst()) {
			// Reads column 0 of the first selected row, so the title column's position in the
			// table matters.
			title = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return title;
	}

	public final void saveInvoiceTitle(String title) {
		this.dbHelper.getLock().lock();
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		if (database == null) {
			return;
		}
		Cursor cursor = database.rawQuery("select * from InvoiceTitleTable where Selected=1", null);
		// No selected row yet means insert with Selected=1; otherwise only the title is changed.
		if (cursor.getCount() == 0) {
			database.execSQL("insert into InvoiceTitleTable(InvoiceTitle, Selected) values (?, ?)", new Object[] { title, Integer.valueOf(1) });
		} else {
			database.execSQL("update InvoiceTitleTable set InvoiceTitle=?  where Selected=1", new Object[] { title });
		}
		cursor.close();
		database.close();
		this.dbHelper.getLock().unlock();
	}
}
