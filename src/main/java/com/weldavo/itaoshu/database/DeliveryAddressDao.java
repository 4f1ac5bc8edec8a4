package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.ContactInfo;

public final class DeliveryAddressDao
{
  private DatabaseHelper dbHelper = null;

  public DeliveryAddressDao(Context context)
  {
    this.dbHelper = DatabaseHelper.getInstance(context);
  }

  /**
   * Returns null when no database or cursor is available. Otherwise returns a ContactInfo, left
   * empty when no row has Selected=1. Holds the helper's lock, as saveDeliveryAddress does.
   */
  public final ContactInfo getDeliveryAddress()
  {
    ContactInfo contactInfo = null;
    this.dbHelper.getLock().lock();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    if (database != null)
    {
      Cursor cursor = database.rawQuery("select * from DeliveryAddressTable where Selected=1", null);
      if (cursor == null)
      {
        database.close();
      }
      else
      {
        contactInfo = new ContactInfo();
        if (cursor.moveToFirst())
        {
          // Reads by position in the table's column order: Name, Province, Address, ZipCode,
          // Phone, Selected.
          contactInfo.setName(cursor.getString(0));
          contactInfo.setRegion(cursor.getString(1));
          contactInfo.setAddress(cursor.getString(2));
          contactInfo.setZipCode(cursor.getString(3));
          contactInfo.setPhone(cursor.getString(4));
          contactInfo.setSelected(cursor.getInt(5));
        }
        cursor.close();
        database.close();
      }
    }
    this.dbHelper.getLock().unlock();
    return contactInfo;
  }

  /**
   * Holds the helper's lock across the lookup and the write.
   */
  public final void saveDeliveryAddress(ContactInfo contactInfo)
  {
    this.dbHelper.getLock().lock();
    SQLiteDatabase database = this.dbHelper.getWritableDatabase();
    if (database != null)
    {
      Cursor cursor = database.rawQuery("select * from DeliveryAddressTable where Selected=1", null);
      String sql;
      Object[] args;
      // Insert the first address, otherwise overwrite the selected one
      if (cursor.getCount() == 0)
      {
        // The selected value is stored as Selected, so the row is found again by Selected=1 only when
        // that value is 1.
        sql = "insert into DeliveryAddressTable (Name, Province, Address,ZipCode,Phone,Selected) values (?, ?, ?, ?, ?, ?)";
        args = new Object[] { contactInfo.getName(), contactInfo.getRegion(), contactInfo.getAddress(), contactInfo.getZipCode(), contactInfo.getPhone(), Integer.valueOf(contactInfo.getSelected()) };
      }
      else
      {
        // Updates every row with Selected=1 and leaves Selected unchanged.
        sql = "update DeliveryAddressTable set Name=?, Province=?, Address=?, ZipCode=?, Phone=?  where Selected=1";
        args = new Object[] { contactInfo.getName(), contactInfo.getRegion(), contactInfo.getAddress(), contactInfo.getZipCode(), contactInfo.getPhone() };
      }
      database.execSQL(sql, args);
      if (cursor != null)
        cursor.close();
      database.close();
      this.dbHelper.getLock().unlock();
    }
  }
}
