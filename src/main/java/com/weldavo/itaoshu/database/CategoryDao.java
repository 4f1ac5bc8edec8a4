package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.ReadRecord;

import java.util.ArrayList;

/**
 * Reads and updates the category table. The iconIds array has 36 entries, one for each iconid from
 * 0 to 35 written by DatabaseHelper's default rows.
 */
public final class CategoryDao
{
  // Drawable resources, indexed by the category's iconid column
  private static int[] iconIds = { 2130837617, 2130837628, 2130837639, 2130837647, 2130837648, 2130837649, 2130837650, 2130837651, 2130837652, 2130837618, 2130837619, 2130837620, 2130837621, 2130837622, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627, 2130837629, 2130837630, 2130837631, 2130837632, 2130837633, 2130837634, 2130837635, 2130837636, 2130837637, 2130837638, 2130837640, 2130837641, 2130837642, 2130837643, 2130837644, 2130837645, 2130837646 };
  private DatabaseHelper dbHelper;

  public CategoryDao(Context context)
  {
    this.dbHelper = DatabaseHelper.getInstance(context);
  }

  /**
   * Returns every category in _id order, enabled or not. The icon id here is the raw iconid column
   * value, not an entry of iconIds.
   */
  public final ArrayList<ReadRecord> getAllCategories()
  {
    ArrayList<ReadRecord> categories = new ArrayList<ReadRecord>();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("select * from category order by _id", null);
    while (cursor.moveToNext())
    {
      ReadRecord category = new ReadRecord();
      category.setChapterId(cursor.getInt(cursor.getColumnIndex("_id")));
      category.setPosition(cursor.getInt(cursor.getColumnIndex("iconid")));
      category.setTitle(cursor.getString(cursor.getColumnIndex("categoryname")));
      category.setUrl(cursor.getString(cursor.getColumnIndex("requestcode")));
      int i = cursor.getInt(cursor.getColumnIndex("isenable"));
      boolean enabled = false;
      // Any nonzero isenable value counts as enabled.
      if (i != 0)
        enabled = true;
      category.setEnabled(enabled);
      categories.add(category);
    }
    if ((cursor != null) && (!cursor.isClosed()))
      cursor.close();
    database.close();
    return categories;
  }

  /**
   * Returns only rows with isenable=1, in _id order, each marked enabled.
   */
  public final ArrayList<ReadRecord> getEnabledCategories()
  {
    ArrayList<ReadRecord> categories = new ArrayList<ReadRecord>();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("select * from category where isenable=1 order by _id", null);
    while (cursor.moveToNext())
    {
      ReadRecord category = new ReadRecord();
      category.setChapterId(cursor.getInt(cursor.getColumnIndex("_id")));
      // An iconid below 0 or above 35 throws ArrayIndexOutOfBoundsException here.
      category.setPosition(iconIds[cursor.getInt(cursor.getColumnIndex("iconid"))]);
      category.setTitle(cursor.getString(cursor.getColumnIndex("categoryname")));
      category.setUrl(cursor.getString(cursor.getColumnIndex("requestcode")));
      category.setEnabled(true);
      categories.add(category);
    }
    if ((cursor != null) && (!cursor.isClosed()))
      cursor.close();
    database.close();
    return categories;
  }

  /**
   * Writes only the enabled flag, matched by _id. Returns false and touches nothing for a null
   * category. Returns true even when no row has that _id.
   */
  public final boolean updateCategory(ReadRecord category)
  {
    boolean updated = false;
    if (category != null)
    {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      Object[] args = new Object[2];
      args[0] = Integer.valueOf(category.isEnabled() ? 1 : 0);
      args[1] = Integer.valueOf(category.getChapterId());
      database.execSQL("update category set isenable=? where _id=?", args);
      database.close();
      updated = true;
    }
    return updated;
  }
}
