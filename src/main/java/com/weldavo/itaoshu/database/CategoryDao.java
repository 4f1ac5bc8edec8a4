/*
 * Reads and updates rows of the category table through the shared DatabaseHelper singleton,
 * turning each row into a ReadRecord. Every method opens the database from the helper, runs one
 * statement and closes the database again before returning, so no call order is needed beyond
 * construction. The two readers store different icon values: one keeps the raw iconid column, the
 * other maps it through the drawable array and returns only enabled rows.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.ReadRecord;

import java.util.ArrayList;

public final class CategoryDao
{
  // Drawable resources, indexed by the category's iconid column
  private static int[] iconIds = {
      R.drawable.icon_category_1, R.drawable.icon_category_2, R.drawable.icon_category_3, R.drawable.icon_category_4, R.drawable.icon_category_5, R.drawable.icon_category_6,
      R.drawable.icon_category_7, R.drawable.icon_category_8, R.drawable.icon_category_9, R.drawable.icon_category_10, R.drawable.icon_category_11, R.drawable.icon_category_12,
      R.drawable.icon_category_13, R.drawable.icon_category_14, R.drawable.icon_category_15, R.drawable.icon_category_16, R.drawable.icon_category_17, R.drawable.icon_category_18,
      R.drawable.icon_category_19, R.drawable.icon_category_20, R.drawable.icon_category_21, R.drawable.icon_category_22, R.drawable.icon_category_23, R.drawable.icon_category_24,
      R.drawable.icon_category_25, R.drawable.icon_category_26, R.drawable.icon_category_27, R.drawable.icon_category_28, R.drawable.icon_category_29, R.drawable.icon_category_30,
      R.drawable.icon_category_31, R.drawable.icon_category_32, R.drawable.icon_category_33, R.drawable.icon_category_34, R.drawable.icon_category_35, R.drawable.icon_category_36 };
  /**
   * Shared singleton helper, so every DAO built from any Context works on the same database file.
   */
  private DatabaseHelper dbHelper;

  public CategoryDao(Context context)
  {
    this.dbHelper = DatabaseHelper.getInstance(context);
  }

  /**
   * Returns every category ordered by _id, disabled ones included; the icon field here holds the
   * raw iconid index, not a drawable resource. An empty table gives an empty list.
   */
  public final ArrayList<ReadRecord> getAllCategories()
  {
    ArrayList<ReadRecord> categories = new ArrayList<ReadRecord>();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("select * from category order by _id", null);
    while (cursor.moveToNext())
    {
      ReadRecord category = new ReadRecord();
      category.setCategoryId(cursor.getInt(cursor.getColumnIndex("_id")));
      category.setIconId(cursor.getInt(cursor.getColumnIndex("iconid")));
      category.setName(cursor.getString(cursor.getColumnIndex("categoryname")));
      category.setRequestCode(cursor.getString(cursor.getColumnIndex("requestcode")));
      // Any nonzero isenable counts as enabled, e.g. 1 or 2 both give true, while
      // getEnabledCategories matches only isenable=1.
      int isEnable = cursor.getInt(cursor.getColumnIndex("isenable"));
      boolean enabled = false;
      if (isEnable != 0)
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
   * Returns only rows whose isenable is exactly 1, in _id order, with enabled set to true for
   * each.
   */
  public final ArrayList<ReadRecord> getEnabledCategories()
  {
    ArrayList<ReadRecord> categories = new ArrayList<ReadRecord>();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("select * from category where isenable=1 order by _id", null);
    while (cursor.moveToNext())
    {
      ReadRecord category = new ReadRecord();
      category.setCategoryId(cursor.getInt(cursor.getColumnIndex("_id")));
      // Maps the stored index to a drawable; the default rows use 0 to 35, matching the array's 36
      // entries, and an index outside that range throws ArrayIndexOutOfBoundsException.
      category.setIconId(iconIds[cursor.getInt(cursor.getColumnIndex("iconid"))]);
      category.setName(cursor.getString(cursor.getColumnIndex("categoryname")));
      category.setRequestCode(cursor.getString(cursor.getColumnIndex("requestcode")));
      category.setEnabled(true);
      categories.add(category);
    }
    if ((cursor != null) && (!cursor.isClosed()))
      cursor.close();
    database.close();
    return categories;
  }

  /**
   * Writes only the enabled flag, as 1 or 0, to the row whose _id matches. A null record returns
   * false without opening the database; otherwise it returns true even when no row has that _id,
   * since execSQL reports no affected-row count.
   */
  public final boolean updateCategory(ReadRecord category)
  {
    boolean updated = false;
    if (category != null)
    {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      Object[] args = new Object[2];
      args[0] = Integer.valueOf(category.isEnabled() ? 1 : 0);
      args[1] = Integer.valueOf(category.getCategoryId());
      database.execSQL("update category set isenable=? where _id=?", args);
      database.close();
      updated = true;
    }
    return updated;
  }
}
