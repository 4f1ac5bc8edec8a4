/*
 * Round-trip tests for the SQLite DAOs under Robolectric. Each test writes through a DAO on the
 * test application, reads back, compares field by field, then deletes. setUp resets the cached
 * helpers, so every test opens the database through its own application. The favorite helper fills
 * every column, so a dropped field fails an assertion. Short sleeps between writes keep timestamps
 * distinct where the order checked depends on them.
 */
package com.weldavo.itaoshu.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.ContactInfo;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.ReadRecord;
import com.weldavo.itaoshu.model.Volume;
import com.weldavo.itaoshu.model.VolumeBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each DAO's round trip on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	private Context c;

	@Before
	public void setUp() {
		// Must run before any DAO is built; otherwise a helper kept from an earlier test would
		// serve a different application.
		AppHarness.newProcess();
		c = RuntimeEnvironment.getApplication();
	}

	private static FavoriteItemModel favorite(String id, long time) {
		FavoriteItemModel f = new FavoriteItemModel();
		f.setBookid(id);
		f.setBookname("书" + id);
		f.setIconUrl("http://i/" + id);
		f.setPublisher("P");
		f.setAuthor("A");
		f.setPrice("9.5");
		f.setRating(7.5f);
		f.setEvaluation(3);
		f.setUrl("http://api.douban.com/book/subject/" + id);
		f.setIsbn("978" + id);
		f.setFrom("C10011");
		f.setSaveTime(time);
		return f;
	}

	@Test
	public void favoritesRoundTripGroupByDayAndKeepTheNewest() {
		FavoriteDao dao = new FavoriteDao(c);
		// Books 1, 2 and 3 are saved at two days ago, now and now. Book 2 is then saved again one
		// day back under the name old.
		long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
		dao.saveFavorite(favorite("1", now - 2 * day));
		dao.saveFavorite(favorite("2", now));
		dao.saveFavorite(favorite("3", now));
		FavoriteItemModel older = favorite("2", now - day);
		older.setBookname("old");
		dao.saveFavorite(older);
		// Index 0 is book 1 with every field and its save time intact. Size 3 shows that the
		// second save of book 2 added no row.
		FavoriteItemModel f = dao.getAllFavorites().get(0);
		assertEquals("书1", f.getBookname());
		assertEquals("http://i/1", f.getIconUrl());
		assertEquals("P", f.getPublisher());
		assertEquals("A", f.getAuthor());
		assertEquals("9.5", f.getPrice());
		assertEquals(7.5f, f.getRating(), 0f);
		assertEquals(3, f.getEvaluation());
		assertEquals("http://api.douban.com/book/subject/1", f.getUrl());
		assertEquals("9781", f.getIsbn());
		assertEquals("C10011", f.getFrom());
		assertEquals(now - 2 * day, f.getSaveTime());
		assertEquals(3, dao.getAllFavorites().size());

		LinkedHashMap<Date, ArrayList<FavoriteItemModel>> groups = dao.getFavoritesGroupedByDate();
		List<ArrayList<FavoriteItemModel>> days = new ArrayList<ArrayList<FavoriteItemModel>>(groups.values());
		// Two groups rather than three, plus 书2 at index 1 below, show that the older save of book
		// 2 replaced nothing. Books 2 and 3 share today, and book 1 is alone two days back.
		assertEquals(2, days.size());
		assertEquals(2, days.get(0).size());
		assertEquals("书2", dao.getAllFavorites().get(1).getBookname());
		assertEquals("书1", days.get(1).get(0).getBookname());

		// A save with a later time, now + 1, does replace: book 1 becomes new and is still first.
		FavoriteItemModel newer = favorite("1", now + 1);
		newer.setBookname("new");
		dao.saveFavorite(newer);
		// Deleting book 3 leaves books 1 and 2, hence size 2.
		dao.deleteFavorite("3");
		ArrayList<FavoriteItemModel> all = dao.getAllFavorites();
		assertEquals(2, all.size());
		assertEquals("new", all.get(0).getBookname());
		dao.clearFavorites();
		assertTrue(dao.getAllFavorites().isEmpty());
	}

	@Test
	public void historyStoresBookDetailNewestFirst() throws Exception {
		HistoryDao dao = new HistoryDao(c);
		BookDetail b = new BookDetail();
		b.setId("1");
		b.setTitle("T");
		b.setStatus("http://i/1.jpg");
		b.setPublisher("P");
		b.setIsbn("A1,A2");
		b.setCategory("29.00");
		b.setRating(8.5f);
		b.setWordCount(100);
		b.setUrl("http://api.douban.com/book/subject/1");
		b.setShareUrl("9787000000001");
		b.setVersion("C10000");
		b.setShortIntro("S");
		dao.recordBrowse(b);
		BookDetail other = new BookDetail();
		other.setId("2");
		// The 5 ms sleeps give each browse a later timestamp, so the newest-first order checked
		// below cannot tie.
		Thread.sleep(5);
		dao.recordBrowse(other);
		assertEquals("2", dao.loadHistory().get(0).getId());
		Thread.sleep(5);
		// Browsing book 1 again moves it back to the top without adding a row, as size 2 confirms.
		dao.recordBrowse(b);
		List<BookDetail> h = dao.loadHistory();
		assertEquals(2, h.size());
		BookDetail r = h.get(0);
		assertEquals("1", r.getId());
		assertEquals("T", r.getTitle());
		assertEquals("http://i/1.jpg", r.getStatus());
		assertEquals("P", r.getPublisher());
		assertEquals("A1,A2", r.getIsbn());
		assertEquals("29.00", r.getCategory());
		assertEquals(8.5f, r.getRating(), 0f);
		assertEquals(100, r.getWordCount());
		assertEquals("http://api.douban.com/book/subject/1", r.getUrl());
		assertEquals("9787000000001", r.getShareUrl());
		assertEquals("C10000", r.getVersion());
		assertEquals("S", r.getShortIntro());
		// Removing by id 1 leaves only book 2.
		dao.removeHistory("1");
		assertEquals(1, dao.loadHistory().size());
		dao.clearHistory();
		assertTrue(dao.loadHistory().isEmpty());
	}

	@Test
	public void versionOneDatabaseIsRebuiltOnUpgrade() {
		// Creates a version-1 database named itaoshu with reduced tables before any DAO opens it,
		// so HistoryDao's open must run the upgrade.
		SQLiteDatabase old = c.openOrCreateDatabase("itaoshu", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE favorite(_id varchar(20), bookname varchar(20))");
		old.execSQL("CREATE TABLE HistoryTable(bookid varchar(20), bookname varchar(20))");
		old.execSQL("CREATE TABLE goods(_ID varchar(20), bookname varchar(30))");
		old.setVersion(1);
		old.close();
		HistoryDao dao = new HistoryDao(c);
		BookDetail b = new BookDetail();
		b.setId("1");
		b.setVersion("C10000");
		dao.recordBrowse(b);
		// Reading back C10000 shows the upgrade rebuilt the table HistoryDao uses, since none of
		// the version-1 tables has a column for it.
		assertEquals("C10000", dao.loadHistory().get(0).getVersion());
	}

	@Test
	public void cartLineReadsBackAsSaved() {
		ShopGoodsDao dao = new ShopGoodsDao(c);
		VolumeBase shop = new VolumeBase();
		shop.setTitle("12");
		shop.setSubtitle("书店");
		// Book id 7, together with the 12 given to setTitle here and to setSummary below, is the
		// same pair that the later update and remove calls pass.
		dao.saveShop(shop);
		Chapter g = new Chapter();
		g.setBookId("7");
		g.setAuthor("B");
		g.setChapterName("intro");
		g.setCover("http://i/7.jpg");
		g.setPrice(20.5);
		g.setWordCount(2);
		g.setContent("http://b/7");
		g.setSummary("12");
		g.setTitle("A");
		g.setUrl("P");
		g.setProgress(8f);
		g.setPageCount(5);
		g.setRemark("C1");
		g.setUpdateTime("978");
		dao.saveGoods(g);
		// The same line is saved twice. The read-back expects word count 3 from a saved 2, so a
		// repeat save changes the count.
		dao.saveGoods(g);
		Volume v = dao.loadShops().get(0);
		assertEquals("12", v.getTitle());
		assertEquals("书店", v.getSubtitle());
		Chapter r = v.getChapters().get(0);
		assertEquals("7", r.getBookId());
		assertEquals("B", r.getAuthor());
		assertEquals("intro", r.getChapterName());
		assertEquals("http://i/7.jpg", r.getCover());
		assertEquals(20.5, r.getPrice(), 0);
		assertEquals(3, r.getWordCount());
		assertEquals("http://b/7", r.getContent());
		assertEquals("12", r.getSummary());
		assertEquals("A", r.getTitle());
		assertEquals("P", r.getUrl());
		assertEquals(8f, r.getProgress(), 0f);
		assertEquals(5, r.getPageCount());
		assertEquals("C1", r.getRemark());
		assertEquals("978", r.getUpdateTime());
		assertFalse(r.isLocked());

		// Asking for 15 reads back as 10, and the purchased flag reads back through isLocked.
		dao.updateGoodsCount(15, "7", "12");
		dao.updateGoodsPurchased(true, "7", "12");
		r = dao.loadShops().get(0).getChapters().get(0);
		assertEquals(10, r.getWordCount());
		assertTrue(r.isLocked());
		// With its only line purchased, clearing purchased goods leaves loadShops empty.
		dao.clearPurchasedGoods();
		assertTrue(dao.loadShops().isEmpty());
		dao.saveGoods(g);
		dao.removeGoods("7", "12");
		assertTrue(dao.loadShops().isEmpty());
	}

	@Test
	public void searchKeywordsComeBackNewestFirst() throws Exception {
		SearchHistoryDao dao = new SearchHistoryDao(c);
		dao.addSearchKeyword("java");
		// The sleep gives the second keyword a later time, so 安卓 comes first.
		Thread.sleep(5);
		dao.addSearchKeyword("安卓");
		assertEquals(2, dao.getSearchCount());
		assertEquals("安卓", dao.getSearchHistory().get(0));
		assertEquals("java", dao.getSearchHistory().get(1));
	}

	@Test
	public void categoriesStartEnabledAndCanBeDisabled() {
		CategoryDao dao = new CategoryDao(c);
		ArrayList<ReadRecord> all = dao.getAllCategories();
		// Every category starts enabled, so the two lists match in size.
		assertEquals(all.size(), dao.getEnabledCategories().size());
		ReadRecord first = all.get(0);
		assertEquals("2000", first.getRequestCode());
		assertTrue(first.getName().length() > 0);
		first.setEnabled(false);
		assertTrue(dao.updateCategory(first));
		// A null category is answered with false rather than an exception.
		assertFalse(dao.updateCategory(null));
		ArrayList<ReadRecord> enabled = dao.getEnabledCategories();
		assertEquals(all.size() - 1, enabled.size());
		// The disabled category drops out of the enabled list but stays first in the full list,
		// now marked disabled.
		assertFalse(first.getCategoryId() == enabled.get(0).getCategoryId());
		assertFalse(dao.getAllCategories().get(0).isEnabled());
	}

	@Test
	public void deliveryAddressIsSavedThenOverwritten() {
		DeliveryAddressDao dao = new DeliveryAddressDao(c);
		ContactInfo a = new ContactInfo();
		a.setName("张三");
		a.setRegion("北京");
		a.setAddress("长安街1号");
		a.setPhone("13800000000");
		a.setSelected(1);
		dao.saveDeliveryAddress(a);
		a.setAddress("长安街2号");
		// The second save overwrites the stored address instead of adding one, so the read-back
		// shows 长安街2号.
		dao.saveDeliveryAddress(a);
		ContactInfo r = dao.getDeliveryAddress();
		assertEquals("张三", r.getName());
		assertEquals("北京", r.getRegion());
		assertEquals("长安街2号", r.getAddress());
		assertEquals("13800000000", r.getPhone());
		assertEquals(1, r.getSelected());
	}

	@Test
	public void invoiceTitleIsSavedThenOverwritten() {
		InvoiceTitleDao dao = new InvoiceTitleDao(c);
		// Before any save, the invoice title reads as null, not as an empty string.
		assertNull(dao.getInvoiceTitle());
		dao.saveInvoiceTitle("公司甲");
		dao.saveInvoiceTitle("公司乙");
		assertEquals("公司乙", dao.getInvoiceTitle());
	}
}
