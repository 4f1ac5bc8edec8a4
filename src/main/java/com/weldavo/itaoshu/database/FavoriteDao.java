/*
 * Stores bookmarked books in the favorite table of the shared database and reads them back as
 * FavoriteItemModel objects, either as one flat list or grouped by the calendar day they were
 * saved. Each method opens the database from the singleton helper, runs its statements and closes
 * it before returning. Rows are keyed by the _id column holding the book id, which the schema does
 * not make unique; saveFavorite inserts only when no row has that id and otherwise overwrites when
 * the new save time is later.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.FavoriteItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public final class FavoriteDao
{
  /**
   * Used both to format and to parse, which truncates a timestamp to midnight of its day in the
   * default time zone; shared by all calls on this instance.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private DatabaseHelper dbHelper;

  public FavoriteDao(Context context)
  {
    this.dbHelper = DatabaseHelper.getInstance(context);
  }

  /**
   * Returns every stored favorite in no stated order, since the query has no order by; an empty
   * table gives an empty list.
   */
  public final ArrayList<FavoriteItemModel> getAllFavorites()
  {
    SQLiteDatabase database = this.dbHelper.getWritableDatabase();
    ArrayList<FavoriteItemModel> favorites = new ArrayList<FavoriteItemModel>();
    Cursor cursor = database.rawQuery("select * from favorite", null);
    while (cursor.moveToNext())
    {
      FavoriteItemModel favorite = new FavoriteItemModel();
      favorite.setBookid(cursor.getString(cursor.getColumnIndex("_id")));
      favorite.setBookname(cursor.getString(cursor.getColumnIndex("bookname")));
      favorite.setIconUrl(cursor.getString(cursor.getColumnIndex("iconurl")));
      favorite.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
      favorite.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
      favorite.setPrice(cursor.getString(cursor.getColumnIndex("price")));
      favorite.setRating(cursor.getFloat(cursor.getColumnIndex("rating")));
      favorite.setEvaluation(cursor.getInt(cursor.getColumnIndex("evaluation")));
      favorite.setUrl(cursor.getString(cursor.getColumnIndex("url")));
      favorite.setIsbn(cursor.getString(cursor.getColumnIndex("isbn")));
      favorite.setFrom(cursor.getString(cursor.getColumnIndex("source")));
      favorite.setSaveTime(cursor.getLong(cursor.getColumnIndex("savetime")));
      favorites.add(favorite);
    }
    cursor.close();
    database.close();
    return favorites;
  }

  /**
   * Returns an insertion-ordered map from day to favorites, newest day first and each list newest
   * first. A group is put into the map when the next row's day differs or when the last row is
   * reached. Example with days D1, D1, D2 (count 3): rows 1 and 2 build [r1, r2] under D1; row 3
   * puts D1, starts [r3] and, being the last row, puts D2. An empty table gives an empty map; a
   * ParseException gives null.
   */
  public final LinkedHashMap<Date, ArrayList<FavoriteItemModel>> getFavoritesGroupedByDate()
  {
    LinkedHashMap<Date, ArrayList<FavoriteItemModel>> groups = new LinkedHashMap<Date, ArrayList<FavoriteItemModel>>();
    SQLiteDatabase database = this.dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("select * from favorite order by savetime desc", null);
    try
    {
      // Initial day before any group exists; the first row normally differs from it and so opens
      // the first group.
      Date currentDate = this.dateFormat.parse("1990-01-01");
      int count = cursor.getCount();
      // 1-based index of the current row, compared with count to detect the last row, whose group
      // would otherwise never be put into the map.
      int position = 1;
      ArrayList<FavoriteItemModel> currentGroup = null;
      // Rows come newest first; consecutive rows of the same day share one list
      while (cursor.moveToNext())
      {
        FavoriteItemModel favorite = new FavoriteItemModel();
        favorite.setBookid(cursor.getString(cursor.getColumnIndex("_id")));
        favorite.setBookname(cursor.getString(cursor.getColumnIndex("bookname")));
        favorite.setIconUrl(cursor.getString(cursor.getColumnIndex("iconurl")));
        favorite.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
        favorite.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
        favorite.setPrice(cursor.getString(cursor.getColumnIndex("price")));
        favorite.setRating(cursor.getFloat(cursor.getColumnIndex("rating")));
        favorite.setEvaluation(cursor.getInt(cursor.getColumnIndex("evaluation")));
        favorite.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        favorite.setIsbn(cursor.getString(cursor.getColumnIndex("isbn")));
        favorite.setFrom(cursor.getString(cursor.getColumnIndex("source")));
        long saveTime = cursor.getLong(cursor.getColumnIndex("savetime"));
        favorite.setSaveTime(saveTime);
        // Formatting then parsing drops the time of day, e.g. saves at 09:00 and 21:00 on the same
        // day yield equal Date values.
        Date saveDate = this.dateFormat.parse(this.dateFormat.format(new Date(saveTime)));
        if (currentDate.equals(saveDate))
        {
          if (currentGroup != null)
          {
            currentGroup.add(favorite);
            if (count == position)
              groups.put(currentDate, currentGroup);
          }
        }
        else
        {
          if (currentGroup != null)
          {
            groups.put(currentDate, currentGroup);
            ArrayList<FavoriteItemModel> newGroup = new ArrayList<FavoriteItemModel>();
            newGroup.add(favorite);
            if (count == position)
              groups.put(saveDate, newGroup);
            currentGroup = newGroup;
          }
          else
          {
            currentGroup = new ArrayList<FavoriteItemModel>();
            currentGroup.add(favorite);
            if (count == position)
              groups.put(saveDate, currentGroup);
          }
          currentDate = saveDate;
        }
        position++;
      }
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      return null;
    }
    finally
    {
      // Runs on the normal return and on the ParseException return alike, so the cursor and
      // database are closed on both paths.
      if (!cursor.isClosed())
        cursor.close();
      database.close();
    }
    return groups;
  }

  /**
   * Removes every row whose _id equals bookId; an unknown id changes nothing.
   */
  public final void deleteFavorite(String bookId)
  {
    SQLiteDatabase database = this.dbHelper.getWritableDatabase();
    database.execSQL("delete from favorite where _id=?", new Object[] { bookId });
    database.close();
  }

  public final void clearFavorites()
  {
    SQLiteDatabase database = this.dbHelper.getWritableDatabase();
    database.execSQL("delete from favorite");
    database.close();
  }

  /**
   * Inserts when no row has this book id; otherwise compares with the first matching row and
   * rewrites all rows with that id only if the stored savetime is older. Example: stored 1000 and
   * new 2000 updates; new 1000 or 500 leaves the row as is. Returns true in every case.
   */
  public final boolean saveFavorite(FavoriteItemModel favorite)
  {
    SQLiteDatabase database = this.dbHelper.getWritableDatabase();
    Cursor cursor = database.rawQuery("select * from favorite where _id=?", new String[] { favorite.getBookid() });
    if (cursor.getCount() <= 0)
    {
      database.execSQL("insert into favorite(_id,bookname,iconurl,publisher,author,price,rating,evaluation,url,savetime,isbn,source) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { favorite.getBookid(), favorite.getBookname(), favorite.getIconUrl(), favorite.getPublisher(), favorite.getAuthor(), favorite.getPrice(), Float.valueOf(favorite.getRating()), Integer.valueOf(favorite.getEvaluation()), favorite.getUrl(), Long.valueOf(favorite.getSaveTime()), favorite.getIsbn(), favorite.getFrom() });
    }
    else
    {
      // Only overwrite a stored entry with a newer one
      cursor.moveToFirst();
      if (cursor.getLong(cursor.getColumnIndex("savetime")) < favorite.getSaveTime())
        database.execSQL("update favorite set _id=?,bookname=?,iconurl=?,publisher=?,author=?,price=?,rating=?,evaluation=?,url=?,savetime=?,isbn=?,source=? where _id=?", new Object[] { favorite.getBookid(), favorite.getBookname(), favorite.getIconUrl(), favorite.getPublisher(), favorite.getAuthor(), favorite.getPrice(), Float.valueOf(favorite.getRating()), Integer.valueOf(favorite.getEvaluation()), favorite.getUrl(), Long.valueOf(favorite.getSaveTime()), favorite.getIsbn(), favorite.getFrom(), favorite.getBookid() });
    }
    cursor.close();
    database.close();
    return true;
  }
}
