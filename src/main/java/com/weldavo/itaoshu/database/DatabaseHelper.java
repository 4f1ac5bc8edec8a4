/*
 * Owns the single SQLite database shared by the DAOs: one lazily created helper instance, a fair
 * lock that callers may hold around access, and the schema. Creation and upgrade both funnel into
 * createTables, which uses CREATE TABLE IF NOT EXISTS so it can run over an existing database, and
 * which seeds the category table with 36 default rows whenever fewer than 20 are present. An
 * upgrade from version 1 rebuilds three tables; other upgrades keep their data, and those
 * targeting version 4 also add a source column.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  /**
   * Set once by getInstance and reused for the life of the process.
   */
  private static DatabaseHelper instance;
  /**
   * Fair lock, so waiting threads acquire it in arrival order; DeliveryAddressDao holds it around
   * each read and write. Because the helper is a singleton, every holder shares this one lock.
   */
  private final ReentrantLock lock = new ReentrantLock(true);

  private DatabaseHelper(Context context)
  {
    // Database name itaoshu at schema version 4; raising this number makes SQLiteOpenHelper call
    // onUpgrade on the next open of an older file.
    super(context, "itaoshu", null, 4);
  }

  /**
   * Creates any missing table, then checks the category row count; category is created before it
   * is counted, since the count query needs the table to exist.
   */
  private static void createTables(SQLiteDatabase database)
  {
    database.execSQL("CREATE TABLE IF NOT EXISTS favorite(_id varchar(20), isbn varchar(20), bookname varchar(20), iconurl varchar(200), publisher varchar(30), author varchar(20), price varchar(20), rating number, evaluation number, url varchar(200), source varchar(32), savetime number)");
    database.execSQL("CREATE TABLE IF NOT EXISTS shop(_id varchar(20), shopname varchar(20), delpriceforfree number, singledelprice number)");
    database.execSQL("CREATE TABLE IF NOT EXISTS goods(_ID varchar(20), bookname varchar(30), iconurl varchar(1024), price number, bookintro varchar(2000), count number, url varchar(1024), shopid varchar(20), author varchar(20), publisher varchar(30), rating varchar(10), evaluation number(10), source varchar(32), isbn varchar(20), isBuy number)");
    database.execSQL("CREATE TABLE IF NOT EXISTS InvoiceTitleTable(InvoiceTitle varchar(1024), Selected number, Reserved1 varchar(1024), Reserved2 varchar(1024))");
    database.execSQL("CREATE TABLE IF NOT EXISTS DeliveryAddressTable(Name varchar(256), Province varchar(256), Address varchar(1024), ZipCode varchar(256), Phone varchar(256), Selected number, Reserved1 varchar(1024), Reserved2 varchar(1024))");
    database.execSQL("CREATE TABLE IF NOT EXISTS HistoryTable(bookid varchar(20), isbn varchar(20), bookname varchar(20), iconurl varchar(200), press varchar(30), author varchar(20), price varchar(20), rating number, evaluation number, url varchar(200), browsetime integer, source varchar(32), Reserved1 varchar(1024), Reserved2 varchar(1024))");
    database.execSQL("CREATE TABLE IF NOT EXISTS category(_id integer primary key autoincrement, iconid number, categoryname varchar(20), requestcode varchar(300), isenable number)");
    // count(*) yields exactly one row, so moveToFirst and getInt(0) need no empty-cursor check.
    Cursor cursor = database.rawQuery("select count(*) from category", null);
    cursor.moveToFirst();
    int i = cursor.getInt(0);
    // Fill the default categories when the table is empty or incomplete
    if (i == 0)
      insertDefaultCategories(database);
    else if ((i != 0) && (i < 20))
    {
      // Wipes every category row, including enable flags changed through updateCategory, before
      // reseeding; for example a table holding 12 rows ends with the 36 defaults, all enabled. A
      // table with 20 or more rows is left untouched. AUTOINCREMENT ids are not reused after a
      // delete, so the reseeded rows get _id values above the previous highest one.
      database.execSQL("delete from category");
      insertDefaultCategories(database);
    }
    if ((cursor != null) && (!cursor.isClosed()))
      cursor.close();
    database.execSQL("CREATE TABLE IF NOT EXISTS SearchHistoryTable(keyword varchar(1024), time integer, Reserved1 varchar(1024), Reserved2 varchar(1024))");
  }

  /**
   * Synchronized so two threads making the first call cannot create two helpers. Only the first
   * caller's Context is used; later arguments are ignored once the instance exists.
   */
  public static synchronized DatabaseHelper getInstance(Context context)
  {
    if (instance == null)
      instance = new DatabaseHelper(context);
    return instance;
  }

  /**
   * Inserts 36 enabled rows in step, so row k gets iconid k and requestcode 2000+k for k from 0 to
   * 35; iconid indexes CategoryDao's 36-entry drawable array. Values are bound as strings and
   * stored by column affinity, so iconid and isenable land as numbers while requestcode stays
   * text.
   */
  private static void insertDefaultCategories(SQLiteDatabase database)
  {
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(0), "小  说", "1", "2000" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(1), "文  学", "1", "2001" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(2), "艺术与摄影", "1", "2002" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(3), "传  记", "1", "2003" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(4), "励志与成功", "1", "2004" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(5), "考  试", "1", "2005" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(6), "教材教辅与参考书", "1", "2006" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(7), "经济管理", "1", "2007" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(8), "时  尚", "1", "2008" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(9), "娱  乐", "1", "2009" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(10), "少  儿", "1", "2010" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(11), "孕产育儿", "1", "2011" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(12), "家庭教育", "1", "2012" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(13), "健身与保健", "1", "2013" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(14), "家居休闲", "1", "2014" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(15), "旅游与地图", "1", "2015" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(16), "动漫与绘本", "1", "2016" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(17), "烹饪美食与酒", "1", "2017" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(18), "英语与其他外语", "1", "2018" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(19), "婚恋与两性", "1", "2019" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(20), "计算机与互联网", "1", "2020" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(21), "社会科学", "1", "2021" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(22), "法  律", "1", "2022" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(23), "心 理 学", "1", "2023" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(24), "历  史", "1", "2024" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(25), "国  学", "1", "2025" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(26), "哲学与宗教", "1", "2026" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(27), "政治与军事", "1", "2027" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(28), "医  学", "1", "2028" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(29), "科学与自然", "1", "2029" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(30), "科  技", "1", "2030" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(31), "体  育", "1", "2031" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(32), "辞典与工具书", "1", "2032" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(33), "期刊杂志", "1", "2033" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(34), "套 装 书", "1", "2034" });
    database.execSQL("insert into category(iconid,categoryname,isenable,requestcode) values(?,?,?,?)", new String[] { String.valueOf(35), "进口原版", "1", "2035" });
  }

  /**
   * Returns the one shared fair lock; each caller that locks it must unlock it itself.
   */
  public final ReentrantLock getLock()
  {
    return this.lock;
  }

  /**
   * Called by SQLiteOpenHelper only when the database has no schema yet; builds all tables and
   * seeds the 36 categories in one pass.
   */
  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    Log.i("DBOpenHelper", " onCreate(SQLiteDatabase db)");
    createTables(database);
  }

  /**
   * Two paths: from version 1 the favorite, HistoryTable and goods tables are dropped and rebuilt,
   * losing their rows; from any other version createTables only adds missing tables and reseeds
   * short category data. For example 2 to 4 keeps every row, then the block below adds the source
   * columns.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    Log.i("DBOpenHelper", "database begin upGrade..... version = " + newVersion);
    if (oldVersion != 1)
      createTables(database);
    else
    {
      // An exception from any drop or create is logged and swallowed, which skips the rest of this
      // block and lets the upgrade finish without rethrowing.
      try
      {
        database.execSQL("drop table favorite");
        database.execSQL("drop table HistoryTable");
        database.execSQL("drop table goods");
        createTables(database);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        Log.i("DBOpenHelper", "database upGrade faild!!!");
      }
    }
    // The source column is added to favorite, HistoryTable and goods only when the target version
    // is 4. Version 1 tables were just rebuilt above and already have it.
    if ((oldVersion != 1) && (newVersion == 4))
    {
      database.execSQL("ALTER TABLE favorite ADD source varchar(32)");
      database.execSQL("ALTER TABLE HistoryTable ADD source varchar(32)");
      database.execSQL("ALTER TABLE goods ADD source varchar(32)");
    }
    Log.i("DBOpenHelper", "database end upGrade!!!");
  }
}
