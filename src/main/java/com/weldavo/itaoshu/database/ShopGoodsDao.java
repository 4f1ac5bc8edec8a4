package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.VolumeBase;
import com.weldavo.itaoshu.model.Volume;

import java.util.ArrayList;

/**
 * Shops are keyed by _id. Goods are keyed by the pair (_ID, shopid), so the same item may sit
 * under several shops.
 */
public final class ShopGoodsDao {
	private DatabaseHelper dbHelper;

	public ShopGoodsDao(Context paramContext) {
		this.dbHelper = DatabaseHelper.getInstance(paramContext);
	}

	/**
	 * Builds one Volume per shop that has goods. The shop id becomes the title and shopname the
	 * subtitle. delpriceforfree goes into the rating and singledelprice into the weight.
	 */
	public final ArrayList<Volume> loadShops() {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
		Cursor localCursor1 = localSQLiteDatabase.rawQuery("select * from shop", null);
		ArrayList<Volume> localArrayList = new ArrayList<Volume>();
		while (localCursor1.moveToNext()) {
			String shopId = localCursor1.getString(localCursor1.getColumnIndex("_id"));
			Cursor goodsCursor = localSQLiteDatabase.rawQuery("select * from goods where shopid=?", new String[] { shopId });
			// Shops without goods are skipped.
			if (goodsCursor.getCount() == 0) {
				goodsCursor.close();
			} else {
				ArrayList<Chapter> localArrayList2 = new ArrayList<Chapter>();
				while (goodsCursor.moveToNext()) {
					Chapter localChapter = new Chapter();
					localChapter.setBookId(goodsCursor.getString(goodsCursor.getColumnIndex("_ID")));
					localChapter.setAuthor(goodsCursor.getString(goodsCursor.getColumnIndex("bookname")));
					localChapter.setChapterName(goodsCursor.getString(goodsCursor.getColumnIndex("bookintro")));
					localChapter.setCover(goodsCursor.getString(goodsCursor.getColumnIndex("iconurl")));
					localChapter.setPrice(goodsCursor.getDouble(goodsCursor.getColumnIndex("price")));
					localChapter.setWordCount(goodsCursor.getInt(goodsCursor.getColumnIndex("count")));
					localChapter.setContent(goodsCursor.getString(goodsCursor.getColumnIndex("url")));
					// Each Chapter carries its shop id in summary so callers can address the (_ID,
					// shopid) pair later.
					localChapter.setSummary(shopId);
					// isBuy is stored as 1 or 0, and any other value reads as not purchased.
					localChapter.setLocked(goodsCursor.getInt(goodsCursor.getColumnIndex("isBuy")) == 1);
					localChapter.setTitle(goodsCursor.getString(goodsCursor.getColumnIndex("author")));
					localChapter.setUrl(goodsCursor.getString(goodsCursor.getColumnIndex("publisher")));
					localChapter.setProgress(goodsCursor.getFloat(goodsCursor.getColumnIndex("rating")));
					localChapter.setPageCount(goodsCursor.getInt(goodsCursor.getColumnIndex("evaluation")));
					localChapter.setUpdateTime(goodsCursor.getString(goodsCursor.getColumnIndex("isbn")));
					localChapter.setRemark(goodsCursor.getString(goodsCursor.getColumnIndex("source")));
					localArrayList2.add(localChapter);
				}
				Volume localVolumeBase = new Volume();
				localVolumeBase.setChapters(localArrayList2);
				localVolumeBase.setTitle(shopId);
				localVolumeBase.setSubtitle(localCursor1.getString(localCursor1.getColumnIndex("shopname")));
				localVolumeBase.setRating(localCursor1.getDouble(localCursor1.getColumnIndex("delpriceforfree")));
				localVolumeBase.setWeight(localCursor1.getDouble(localCursor1.getColumnIndex("singledelprice")));
				localArrayList.add(localVolumeBase);
				goodsCursor.close();
			}
		}
		localCursor1.close();
		localSQLiteDatabase.close();
		return localArrayList;
	}

	/**
	 * Only the upper bound is enforced, so 0 or negative counts are written as given. The cap of
	 * 10 matches the one in saveGoods.
	 */
	public final void updateGoodsCount(int paramInt, String chapterId, String volumeId) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		// The count of one item is capped at 10.
		if (paramInt > 10) {
			paramInt = 10;
		}
		localSQLiteDatabase.execSQL("update goods set count=? where _ID=? and shopid=?", new Object[] { Integer.valueOf(paramInt), chapterId, volumeId });
		localSQLiteDatabase.close();
	}

	/**
	 * Inserts the shop when its id is absent and renames it when the stored name differs. With
	 * duplicate rows for the id nothing is written.
	 */
	public final void saveShop(VolumeBase paramVolumeBase) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery("select * from shop where _id=?", new String[] { paramVolumeBase.getTitle() });
		if (localCursor.getCount() == 0) {
			localSQLiteDatabase.execSQL("insert into shop(_id,shopname) values(?,?)", new String[] { paramVolumeBase.getTitle(), paramVolumeBase.getSubtitle() });
		} else if (localCursor.getCount() == 1) {
			localCursor.moveToFirst();
			String str = localCursor.getString(localCursor.getColumnIndex("shopname"));
			if (!paramVolumeBase.getSubtitle().equals(str)) {
				localSQLiteDatabase.execSQL("update shop set shopname=? where _id=?", new Object[] { paramVolumeBase.getSubtitle(), paramVolumeBase.getTitle() });
			}
		}
		localCursor.close();
		localSQLiteDatabase.close();
	}

	/**
	 * The first save of an item inserts it with its own count. Each later save of the same (_ID,
	 * shopid) adds one, up to 10. The shop id is taken from getSummary.
	 */
	public final void saveGoods(Chapter paramChapter) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		Cursor localCursor = localSQLiteDatabase
				.rawQuery("select * from goods where _ID=? and shopid=?", new String[] { paramChapter.getBookId(), paramChapter.getSummary() });
		if (localCursor.getCount() == 0) {
			localSQLiteDatabase
					.execSQL(
							"insert into goods(_ID,bookname,iconurl,price,count,url,bookintro,shopid,isBuy,author,publisher,rating,evaluation,source,isbn) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { paramChapter.getBookId(), paramChapter.getAuthor(), paramChapter.getCover(), Double.valueOf(paramChapter.getPrice()),
									Integer.valueOf(paramChapter.getWordCount()), paramChapter.getContent(), paramChapter.getChapterName(), paramChapter.getSummary(),
									Integer.valueOf(paramChapter.isLocked() ? 1 : 0), paramChapter.getTitle(), paramChapter.getUrl(), Float.valueOf(paramChapter.getProgress()),
									Integer.valueOf(paramChapter.getPageCount()), paramChapter.getRemark(), paramChapter.getUpdateTime() });
		} else if (localCursor.getCount() == 1) {
			localCursor.moveToFirst();
			int i = localCursor.getInt(localCursor.getColumnIndex("count"));
			// A count of 9 becomes 10, and from 10 on further saves leave the row unchanged.
			if (i < 10) {
				localSQLiteDatabase.execSQL("update goods set count=count+1 where _ID=? and shopid=?", new Object[] { paramChapter.getBookId(), paramChapter.getSummary() });
			}
		}
		localCursor.close();
		localSQLiteDatabase.close();
	}

	public final void removeGoods(String paramString1, String paramString2) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		localSQLiteDatabase.execSQL("delete from goods where _ID=? and shopid=?", new Object[] { paramString1, paramString2 });
		localSQLiteDatabase.close();
	}

	public final void updateGoodsPurchased(boolean paramBoolean, String paramString1, String paramString2) {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		String str = "update goods set isBuy=? where _ID=? and shopid=?";
		Object[] arrayOfObject = new Object[3];
		// The boolean is stored as 1 or 0 so that clearPurchasedGoods' isBuy=1 test matches.
		arrayOfObject[0] = Integer.valueOf(paramBoolean ? 1 : 0);
		arrayOfObject[1] = paramString1;
		arrayOfObject[2] = paramString2;
		localSQLiteDatabase.execSQL(str, arrayOfObject);
		localSQLiteDatabase.close();
	}

	/**
	 * Shop rows are kept. A shop left without goods is then skipped by loadShops.
	 */
	public final void clearPurchasedGoods() {
		SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
		localSQLiteDatabase.execSQL("delete from goods where isBuy=1");
		localSQLiteDatabase.close();
	}
}
