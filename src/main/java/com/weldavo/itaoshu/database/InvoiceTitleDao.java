package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the invoice title in the row marked Selected=1.
 */
public final class InvoiceTitleDao {
	private DatabaseHelper dbHelper = null;

	public InvoiceTitleDao(Context paramContext) {
		dbHelper = DatabaseHelper.getInstance(paramContext);
	}

	/**
	 * Returns null when there is no database, no cursor or no selected row. Column 0 of "select *"
	 * is read, so the title must be the table's first column.
	 */
	public final String getInvoiceTitle() {
		String localObject = null;
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
		if (localSQLiteDatabase == null) {
			return null;
		}
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from InvoiceTitleTable where Selected=1", null);
		if (localCursor == null) {
			localSQLiteDatabase.close();
			return null;
		}
		if (localCursor.moveToFirst()) {
			localObject = localCursor.getString(0);
		}
		localCursor.close();
		localSQLiteDatabase.close();
		return localObject;
	}

	/**
	 * Runs under the helper's lock. It inserts a selected row only when none exists, otherwise it
	 * rewrites the title of every selected row.
	 */
	public final void saveInvoiceTitle(String paramString) {
		this.dbHelper.getLock().lock();
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		if (localSQLiteDatabase == null) {
			return;
		}
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from InvoiceTitleTable where Selected=1", null);
		if (localCursor.getCount() == 0) {
			localSQLiteDatabase.execSQL("insert into InvoiceTitleTable(InvoiceTitle, Selected) values (?, ?)", new Object[] { paramString, Integer.valueOf(1) });
		} else {
			localSQLiteDatabase.execSQL("update InvoiceTitleTable set InvoiceTitle=?  where Selected=1", new Object[] { paramString });
		}
		localCursor.close();
		localSQLiteDatabase.close();
		this.dbHelper.getLock().unlock();
	}
}
