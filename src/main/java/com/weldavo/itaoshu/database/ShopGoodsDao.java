/*
 * Persists a cart of goods grouped by shop in two tables, shop and goods, where a goods row is
 * keyed by its _ID together with shopid. saveShop and saveGoods add or refresh rows, and the
 * update and remove methods change one goods row addressed by that pair. loadShops rebuilds the
 * cart as Volume objects, each holding its shop's goods as Chapter objects. Quantities are held at
 * 10 at most, whether set directly or incremented, and each call opens and closes its own database
 * from the shared helper.
 */
package com.weldavo.itaoshu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.VolumeBase;
import com.weldavo.itaoshu.model.Volume;

import java.util.ArrayList;

public final class ShopGoodsDao {
	private DatabaseHelper dbHelper;

	public ShopGoodsDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Runs one goods query per shop row, so the cost grows with the number of shops.
	 */
	public final ArrayList<Volume> loadShops() {
		SQLiteDatabase database = this.dbHelper.getReadableDatabase();
		Cursor shopCursor = database.rawQuery("select * from shop", null);
		ArrayList<Volume> shops = new ArrayList<Volume>();
		while (shopCursor.moveToNext()) {
			String shopId = shopCursor.getString(shopCursor.getColumnIndex("_id"));
			Cursor goodsCursor = database.rawQuery("select * from goods where shopid=?", new String[] { shopId });
			// Shops without goods are skipped.
			if (goodsCursor.getCount() == 0) {
				goodsCursor.close();
			} else {
				ArrayList<Chapter> goods = new ArrayList<Chapter>();
				while (goodsCursor.moveToNext()) {
					Chapter item = new Chapter();
					// Each goods column maps onto the Chapter field saveGoods writes it from, e.g.
					// bookname into author and count into word count.
					item.setBookId(goodsCursor.getString(goodsCursor.getColumnIndex("_ID")));
					item.setAuthor(goodsCursor.getString(goodsCursor.getColumnIndex("bookname")));
					item.setChapterName(goodsCursor.getString(goodsCursor.getColumnIndex("bookintro")));
					item.setCover(goodsCursor.getString(goodsCursor.getColumnIndex("iconurl")));
					item.setPrice(goodsCursor.getDouble(goodsCursor.getColumnIndex("price")));
					item.setWordCount(goodsCursor.getInt(goodsCursor.getColumnIndex("count")));
					item.setContent(goodsCursor.getString(goodsCursor.getColumnIndex("url")));
					// Each Chapter carries its shop id in summary so callers can address the (_ID,
					// shopid) pair later.
					item.setSummary(shopId);
					// isBuy is stored as 1 or 0, and any value other than 1 reads as not
					// purchased.
					item.setLocked(goodsCursor.getInt(goodsCursor.getColumnIndex("isBuy")) == 1);
					item.setTitle(goodsCursor.getString(goodsCursor.getColumnIndex("author")));
					item.setUrl(goodsCursor.getString(goodsCursor.getColumnIndex("publisher")));
					item.setProgress(goodsCursor.getFloat(goodsCursor.getColumnIndex("rating")));
					item.setPageCount(goodsCursor.getInt(goodsCursor.getColumnIndex("evaluation")));
					item.setUpdateTime(goodsCursor.getString(goodsCursor.getColumnIndex("isbn")));
					item.setRemark(goodsCursor.getString(goodsCursor.getColumnIndex("source")));
					goods.add(item);
				}
				Volume shop = new Volume();
				shop.setChapters(goods);
				// The shop id goes into title and shopname into subtitle, the same fields saveShop
				// reads from a VolumeBase.
				shop.setTitle(shopId);
				shop.setSubtitle(shopCursor.getString(shopCursor.getColumnIndex("shopname")));
				// delpriceforfree and singledelprice are read here, but no method of this class
				// writes them.
				shop.setRating(shopCursor.getDouble(shopCursor.getColumnIndex("delpriceforfree")));
				shop.setWeight(shopCursor.getDouble(shopCursor.getColumnIndex("singledelprice")));
				shops.add(shop);
				goodsCursor.close();
			}
		}
		shopCursor.close();
		database.close();
		return shops;
	}

	public final void updateGoodsCount(int count, String goodsId, String shopId) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// The count of one item is capped at 10.
		if (count > 10) {
			count = 10;
		}
		database.execSQL("update goods set count=? where _ID=? and shopid=?", new Object[] { Integer.valueOf(count), goodsId, shopId });
		database.close();
	}

	public final void saveShop(VolumeBase shop) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// The shop's title serves as its _id.
		Cursor cursor = database.rawQuery("select * from shop where _id=?", new String[] { shop.getTitle() });
		if (cursor.getCount() == 0) {
			database.execSQL("insert into shop(_id,shopname) values(?,?)", new String[] { shop.getTitle(), shop.getSubtitle() });
		} else if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			String shopName = cursor.getString(cursor.getColumnIndex("shopname"));
			// The name is rewritten only when it differs from the stored one.
			if (!shop.getSubtitle().equals(shopName)) {
				database.execSQL("update shop set shopname=? where _id=?", new Object[] { shop.getSubtitle(), shop.getTitle() });
			}
		}
		cursor.close();
		database.close();
	}

	public final void saveGoods(Chapter item) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// The (_ID, shopid) pair comes from the item's book id and summary, as loadShops sets
		// them.
		Cursor cursor = database
				.rawQuery("select * from goods where _ID=? and shopid=?", new String[] { item.getBookId(), item.getSummary() });
		if (cursor.getCount() == 0) {
			database
					.execSQL(
							"insert into goods(_ID,bookname,iconurl,price,count,url,bookintro,shopid,isBuy,author,publisher,rating,evaluation,source,isbn) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { item.getBookId(), item.getAuthor(), item.getCover(), Double.valueOf(item.getPrice()),
									Integer.valueOf(item.getWordCount()), item.getContent(), item.getChapterName(), item.getSummary(),
									Integer.valueOf(item.isLocked() ? 1 : 0), item.getTitle(), item.getUrl(), Float.valueOf(item.getProgress()),
									Integer.valueOf(item.getPageCount()), item.getRemark(), item.getUpdateTime() });
		} else if (cursor.getCount() == 1) {
			// Adding an item already in the cart raises its count by one instead of inserting a
			// duplicate. Once the count reaches 10 it stays there, e.g. 9 becomes 10 and 10 stays
			// 10.
			cursor.moveToFirst();
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			if (count < 10) {
				database.execSQL("update goods set count=count+1 where _ID=? and shopid=?", new Object[] { item.getBookId(), item.getSummary() });
			}
		}
		cursor.close();
		database.close();
	}

	public final void removeGoods(String goodsId, String shopId) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		database.execSQL("delete from goods where _ID=? and shopid=?", new Object[] { goodsId, shopId });
		database.close();
	}

	public final void updateGoodsPurchased(boolean purchased, String goodsId, String shopId) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// Purchased maps to 1 and not purchased to 0 in isBuy.
		Object[] args = new Object[3];
		args[0] = Integer.valueOf(purchased ? 1 : 0);
		args[1] = goodsId;
		args[2] = shopId;
		database.execSQL("update goods set isBuy=? where _ID=? and shopid=?", args);
		database.close();
	}

	public final void clearPurchasedGoods() {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// Removes purchased goods across all shops but leaves the shop rows, and loadShops skips
		// any shop left without goods.
		database.execSQL("delete from goods where isBuy=1");
		database.close();
	}
}
