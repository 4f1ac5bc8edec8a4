/*
 * Drives the cart, the order form, order management and the sellers on a book's detail page
 * through the running app, then checks the stored cart through ShopGoodsDao and the server's order
 * list over HTTP. Cart lines are seeded and read as VolumeBase shops holding Chapter lines: title
 * is the shop id, subtitle its name, author the book title, wordCount the quantity, and locked
 * whether the line is marked for purchase. Orders the app makes are found again on the server by a
 * receiver phone built from System.nanoTime, because the order list is shared by every run. Most
 * steps end in idle(), a 400 ms pause, and page() waits for the expected child activity before
 * returning it.
 */
package com.weldavo.itaoshu.jobs;

import static com.weldavo.itaoshu.AppHarness.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.FavoritePageActivity;
import com.weldavo.itaoshu.activity.HomePageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.OrderCartActivity;
import com.weldavo.itaoshu.activity.OrderDetailPageActivity;
import com.weldavo.itaoshu.activity.OrderManagementPageActivity;
import com.weldavo.itaoshu.activity.RegionNameListActivity;
import com.weldavo.itaoshu.activity.SearchPageActivity;
import com.weldavo.itaoshu.activity.SearchResultListPageActivity;
import com.weldavo.itaoshu.activity.UserPageActivity;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.database.ShopGoodsDao;
import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.Volume;
import com.weldavo.itaoshu.model.VolumeBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: cart, order form and submit, order management, order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	/**
	 * Base of the server pages: e_new_store_order.jsp takes an order as a form post, and
	 * e_new_order_list.jsp lists orders as <item> elements with attributes.
	 */
	private static final String SHOP = "http://shop.example:6080/opencms/opencms/product/android/android-I/";

	@Test
	public void cartFromUserCentreShowsLinesAndChangesThem() {
		MainActivity main = AppHarness.start(null);
		ShopGoodsDao dao = new ShopGoodsDao(main);
		// Shop 101 holds two lines, 21.8 × 1 and 30 × 2, and shop 102 one line of 15 × 1, all
		// marked; the total is 21.8 + 60 + 15 = 96.8.
		seed(dao, "101", "当当书店", "3000001", "雾城旧事", 21.8, 1, true);
		seed(dao, "101", "当当书店", "3000002", "长河落日", 30, 2, true);
		seed(dao, "102", "卓越书城", "3000003", "南方的信", 15, 1, true);
		Activity cart = openCart(main);
		String text = AppHarness.text(main);
		for (String s : new String[] { "购物车", "当当书店", "卓越书城", "雾城旧事", "长河落日", "南方的信", "¥21.8", "¥96.8" })
			assertTrue(s + " in " + text, text.contains(s));
		// The quantity fields in screen order, one per line: 雾城旧事, 长河落日, 南方的信.
		List<View> rows = views(cart.getWindow().getDecorView(), R.id.item_quantity);
		assertEquals(3, rows.size());

		// The stepper changes the line on screen and in the stored cart.
		((View) rows.get(0).getParent()).findViewById(R.id.quantity_plus).performClick();
		idle();
		// Plus on the first line raises its count to 2, so the total becomes 21.8 × 2 + 60 + 15 =
		// 118.6, and the stored wordCount follows.
		assertEquals("2", ((TextView) rows.get(0)).getText().toString());
		assertTrue(AppHarness.text(main).contains("¥118.6"));
		assertEquals(2, line(dao, "101", "3000001").getWordCount());
		((TextView) rows.get(1)).setText("3");
		idle();
		// A count typed into the field by hand is stored as well, not only one set with the
		// stepper.
		assertEquals(3, line(dao, "101", "3000002").getWordCount());

		// A count of 0 asks first: "否" keeps the line (unmarked for purchase), "是" removes it.
		((TextView) rows.get(0)).setText("0");
		// A count of 0 opens a confirmation dialog, which is answered before the stored line is
		// read.
		idle();
		click(ShadowDialog.getLatestDialog(), "否");
		Chapter kept = line(dao, "101", "3000001");
		// 否 leaves the line in the store with count 0 and locked cleared.
		assertEquals(0, kept.getWordCount());
		assertFalse(kept.isLocked());
		((View) rows.get(2).getParent()).findViewById(R.id.quantity_minus).performClick();
		// Minus on the third line takes its count from 1 to 0, which raises the same question.
		idle();
		assertNotNull(AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除该商品？"));
		click(ShadowDialog.getLatestDialog(), "是");
		// The line is gone from the store; since it was its shop's only line, the shop header also
		// leaves the screen.
		assertEquals(null, line(dao, "102", "3000003"));
		assertFalse(AppHarness.text(main).contains("卓越书城"));
	}

	@Test
	public void orderFormSubmitsTheCartAndClearsTheOrderedLines() throws Exception {
		MainActivity main = AppHarness.start(null);
		ShopGoodsDao dao = new ShopGoodsDao(main);
		// The first line is marked with count 2; the second is unmarked with count 0 and must stay
		// out of the order.
		seed(dao, "101", "当当书店", "3000003", "南方的信", 12.5, 2, true);
		seed(dao, "101", "当当书店", "3000004", "未买的书", 9, 0, false);
		Activity cart = openCart(main);
		// 138 plus eight zero-padded digits of nanoTime gives an 11-digit phone unique to this
		// run, so orders() can pick this run's order out of the shared list.
		String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
		type(cart, R.id.receiver_name, "张三");
		type(cart, R.id.receiver_phone, phone);
		type(cart, R.id.receiver_address, "科技路1号, 2楼");

		// Region from the picker: province, city, district; the form comes back filled in.
		cart.findViewById(R.id.receiver_region).performClick();
		// Each pick opens the next level of the picker, so the current page is looked up again
		// every round and the row is found by its text, not by a fixed position.
		for (String name : new String[] { "广东省", "深圳市", "南山区" }) {
			Activity picker = page(main, RegionNameListActivity.class);
			ListView list = (ListView) picker.findViewById(R.id.list_view_selector);
			int pos = -1;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (AppHarness.text(list.getAdapter().getView(i, null, list)).contains(name))
					pos = i;
			assertTrue(name, pos >= 0);
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
			idle();
		}
		// After the district is picked, the picker closes and the order form is current again,
		// with its earlier fields intact.
		cart = page(main, OrderCartActivity.class);
		assertEquals("广东省/深圳市/南山区", ((TextView) cart.findViewById(R.id.receiver_region)).getText().toString());
		assertEquals(phone, ((TextView) cart.findViewById(R.id.receiver_phone)).getText().toString());
		type(cart, R.id.invoice, "某某公司");

		// Delivery time from its option dialog (the header is position 0).
		cart.findViewById(R.id.deliver_time_selection).performClick();
		// The delivery options list is the first view with that id in the dialog's whole view
		// tree.
		ListView options = (ListView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.translucent_list_id).get(0);
		// Position 2 is the second option, because position 0 is the header; no row view is
		// passed.
		options.performItemClick(null, 2, 2);
		idle();
		assertEquals("周六以及公众节假日", ((TextView) cart.findViewById(R.id.deliver_time)).getText().toString());

		cart.findViewById(R.id.order_button).performClick();
		idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirmation text covers only the marked line with its count, plus the receiver.
		String summary = AppHarness.text(confirm.getWindow().getDecorView());
		assertTrue(summary, summary.contains("南方的信   2本") && !summary.contains("未买的书") && summary.contains("张三"));
		click(confirm, "提交");
		AppHarness.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单提交成功"), 15000);

		// Only the ordered (marked) line left the stored cart.
		List<Volume> left = dao.loadShops();
		// The marked line was removed after submit, leaving the unmarked 3000004 as the only line.
		assertEquals(1, left.size());
		assertEquals("3000004", left.get(0).getChapters().get(0).getBookId());

		// On the server: one order for this phone, with the form's values and only the counted line.
		String mine = orders(phone);
		// The server joins region and address, with the comma and space dropped from 科技路1号, 2楼.
		assertTrue(mine, mine.contains("广东省/深圳市/南山区科技路1号2楼"));
		assertTrue(mine, mine.contains("发票抬头：某某公司") && mine.contains("周六日以及公众节假日"));
		// Only the counted line was sent, with its count of 2.
		assertTrue(mine, mine.contains("bookid=\"3000003\"") && mine.contains("count=\"2\"") && !mine.contains("3000004"));
	}

	@Test
	public void orderFormRefusesMissingOrWrongFields() {
		MainActivity main = AppHarness.start(null);
		ShopGoodsDao dao = new ShopGoodsDao(main);
		seed(dao, "101", "当当书店", "3000003", "南方的信", 12.5, 0, false);
		Activity cart = openCart(main);
		// Each row is name, phone, region, address and expected toast, and each row fills one more
		// field, so the toasts show the checks in order. 12345678901 is refused as a phone, a
		// one-space address counts as empty, and the last row stops at the all-zero check because
		// the only line has count 0.
		String[][] steps = { { "", "", "", "", "请输入收件人姓名" }, { "李四", "", "", "", "请输入电话号码" },
				{ "李四", "12345678901", "", "", "手机号码无效！" }, { "李四", "13912345678", "", "", "请输入省市" },
				{ "李四", "13912345678", "北京市/北京市/东城区", " ", "请输入地址" },
				{ "李四", "13912345678", "北京市/北京市/东城区", "长安街1号", "所有商品数量都是0，请重新检查！" } };
		for (String[] s : steps) {
			type(cart, R.id.receiver_name, s[0]);
			type(cart, R.id.receiver_phone, s[1]);
			// The region is typed straight into its field here, skipping the picker.
			type(cart, R.id.receiver_region, s[2]);
			type(cart, R.id.receiver_address, s[3]);
			cart.findViewById(R.id.order_button).performClick();
			idle();
			// Each click must show its own message: if none appeared, the previous step's text
			// would not match.
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// The address passed the checks, so it was saved and fills the next form.
		main.findViewById(R.id.btn_user).performClick();
		page(main, UserPageActivity.class);
		cart = openCart(main);
		assertEquals("北京市/北京市/东城区", ((TextView) cart.findViewById(R.id.receiver_region)).getText().toString());
		assertEquals("长安街1号", ((TextView) cart.findViewById(R.id.receiver_address)).getText().toString());
	}

	@Test
	public void orderManagementFromHomeChangesOrdersAndOpensDetail() throws Exception {
		// Started up front because orders are posted to it before the app runs.
		com.weldavo.stubserver.StubServer.ensureStarted();
		// A per-run tag makes each street unique, so rows are found by street despite orders left
		// from other runs.
		String tag = "路" + (System.nanoTime() % 100000);
		// Three older orders are posted first so that the list runs past its first page.
		for (int i = 0; i < 3; i++)
			postOrder(tag + "旧" + i, "101_400:3000002", 1);
		String now = tag + "甲", partly = tag + "乙", cancel = tag + "丙";
		String nowNo = postOrder(now, "101_400:3000001", 1);
		// Two lines in one order, the second with count 2: book ids and counts go in pairs.
		String partlyNo = postOrder(partly, "101_400:3000006", 1, "101_400:3000008", 2);
		String cancelNo = postOrder(cancel, "101_400:3000011", 1);
		MainActivity main = AppHarness.start(null);
		// The stored cart starts empty in this test.
		assertTrue(AppHarness.text(openCart(main)).contains("购物车是空的"));
		main.findViewById(R.id.btn_home).performClick();
		page(main, HomePageActivity.class);

		// The home page's 订单管理 item opens the server's my_order page.
		((TabHost) main.getCurrentActivity().findViewById(android.R.id.tabhost)).setCurrentTab(1); // the 分类 tab
		// The 分类 tab's grid is built after the tab switch, so its presence is awaited.
		AppHarness.waitUntil(() -> main.getCurrentActivity().findViewById(R.id.bookmark_grid) != null, 10000);
		AdapterView<?> grid = (AdapterView<?>) main.getCurrentActivity().findViewById(R.id.bookmark_grid);
		int pos = 0;
		// Scans the adapter, not the laid-out children, for the 订单管理 entry.
		while (!AppHarness.text(grid.getAdapter().getView(pos, null, grid)).contains("订单管理"))
			pos++;
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
		OrderManagementPageActivity page = page(main, OrderManagementPageActivity.class);
		AppHarness.waitUntil(() -> AppHarness.text(main).contains("订单"), 10000);
		ViewGroup box = (ViewGroup) page.findViewById(R.id.ordercontainer);
		assertEquals(6, box.getChildCount()); // five orders and the "more" row
		box.getChildAt(5).performClick(); // the next page is added below the first
		// Once the next page loads, the more row's slot holds that page's first order, recognised
		// by its action button.
		AppHarness.waitUntil(() -> box.getChildCount() >= 6 && box.getChildAt(5).findViewById(R.id.order_item_btn1) != null, 10000);

		// Status 11: 继续订单 keeps the books in stock and puts the missing one in the favourites.
		View partlyRow = row(box, partly);
		// The partly available order shows 继续订单, and its third button sends the order on.
		assertTrue(AppHarness.text(main).contains("继续订单"));
		partlyRow.findViewById(R.id.order_item_btn3).performClick();
		AppHarness.waitUntil(() -> "您的操作成功！缺货商品已添加到您的收藏！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Exactly one favourite, the book 3000006 from that order.
		assertEquals("3000006", onlyFavourite(main));
		// status() reads the order's attributes straight from the server.
		assertTrue(status(partlyNo).contains("orderstatus=\"20\""));

		// Status 10: 取消订单 asks, then cancels; the books go back to the cart.
		idle();
		// Rows are looked up afresh after every action, and only once no dialog is showing,
		// instead of reusing an earlier reference.
		AppHarness.waitUntil(() -> !showing() && row(box, cancel) != null, 10000);
		row(box, cancel).findViewById(R.id.order_item_btn1).performClick();
		idle();
		click(ShadowDialog.getLatestDialog(), "确定");
		AppHarness.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("重新添加到购物车"), 10000);
		Chapter back = line(new ShopGoodsDao(main), "101", "3000011");
		assertNotNull(back);
		// The cancelled book is back in the stored cart under shop 101 with count 1.
		assertEquals(1, back.getWordCount());
		assertTrue(status(cancelNo).contains("orderstatus=\"0\""));

		// Status 10: 立即下单 sends the order on at once.
		idle();
		AppHarness.waitUntil(() -> !showing() && row(box, now) != null, 10000);
		row(box, now).findViewById(R.id.order_item_btn3).performClick();
		AppHarness.waitUntil(() -> "您的订单提交成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(status(nowNo).contains("orderstatus=\"20\""));

		// A tap on an order opens its detail page.
		idle();
		AppHarness.waitUntil(() -> !showing() && row(box, partly) != null, 10000);
		// A tap on the row itself, not on one of its buttons, opens the detail page.
		row(box, partly).performClick();
		page(main, OrderDetailPageActivity.class);
		String detail = AppHarness.text(main);
		assertTrue(detail, detail.contains("订单详情") && detail.contains("当当书店热线400-711-8888") && detail.contains("高中数学解题方法"));

		// The user tab shows its cart page again: the cart as stored now, with the cancelled order's book.
		main.findViewById(R.id.btn_user).performClick();
		OrderCartActivity cart = page(main, OrderCartActivity.class);
		assertEquals("购物车", ((TextView) cart.findViewById(R.id.title)).getText().toString());
		assertTrue(AppHarness.text(cart).contains("电影幕后"));
		// The favourite from 继续订单 is listed under today.
		main.findViewById(R.id.btn_fav).performClick();
		page(main, FavoritePageActivity.class);
		// Today's date in the page's yyyy-MM-dd form, followed by a newline, marks the day group
		// that holds the new favourite.
		assertTrue(AppHarness.text(main).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n"));
	}

	@Test
	public void sellerRowsPutBooksInTheCartOrBuyOneAtOnce() throws Exception {
		MainActivity main = AppHarness.start(null);
		// Adds two books from two shops to the stored cart; each call with a book starts a new
		// search from the category tab.
		sellerOption(main, "雾城旧事", "卓越书城", "加入购物车");
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		sellerOption(main, "长河落日", "当当书店", "加入购物车");

		// 立即购买: the order form with that one book at the seller's price; 返回 goes back to the book.
		sellerOption(main, "南方的信", "博文书店", "立即购买");
		OrderCartActivity now = page(main, OrderCartActivity.class);
		String text = AppHarness.text(now);
		// The form holds only the bought book, at the seller's price of 17.5, and none of the
		// cart's books.
		assertTrue(text, text.contains("订单确认\n博文书店\n南方的信\n¥17.5") && !text.contains("雾城旧事"));
		now.findViewById(R.id.back).performClick();
		page(main, DetailPageActivity.class);
		// A null book reuses the detail page just returned to.
		sellerOption(main, null, "博文书店", "立即购买");
		// Fills the form and submits it; the returned phone finds the order on the server.
		String phone = submit(page(main, OrderCartActivity.class), true);
		String mine = orders(phone);
		assertTrue(mine, mine.contains("bookid=\"3000003\"") && mine.contains("price=\"17.5\"") && !mine.contains("3000001"));

		// The stored cart is as it was: both books under their shops; its order takes both.
		OrderCartActivity cart = openCart(main);
		text = AppHarness.text(cart);
		assertTrue(text, text.contains("卓越书城\n雾城旧事\n¥21") && text.contains("当当书店\n长河落日\n¥28.1") && !text.contains("南方的信"));
		// No fill: the form is already filled from the address saved by the previous submit, so
		// the same phone finds this order too.
		submit(cart, false);
		mine = orders(phone);
		assertTrue(mine, mine.contains("bookid=\"3000001\"") && mine.contains("bookid=\"3000002\""));
	}

	// --- helpers ---

	/** From the search page (or the shown detail page, for a null book), picks an option of a seller's row. */
	private static void sellerOption(MainActivity main, String book, String shop, String option) {
		if (book != null) {
			main.findViewById(R.id.btn_category).performClick();
			Activity search = page(main, SearchPageActivity.class);
			// The keyword is typed first, then the clearKeyword2 button starts the search that
			// opens the result list.
			type(search, R.id.keywordInput, book);
			search.findViewById(R.id.clearKeyword2).performClick();
			ListView results = (ListView) page(main, SearchResultListPageActivity.class).findViewById(R.id.resultListView);
			AppHarness.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0, 15000);
			// The first result opens the book's detail page.
			results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		}
		Activity detail = page(main, DetailPageActivity.class);
		AppHarness.waitUntil(() -> AppHarness.find(detail.getWindow().getDecorView(), shop) != null, 15000);
		((View) AppHarness.find(detail.getWindow().getDecorView(), shop).getParent()).performClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.translucent_list_id);
		int pos = 0;
		// Option rows are matched by their whole text, which AppHarness.text ends with a newline,
		// so an option can't match a longer entry that starts with the same words.
		while (!AppHarness.text(options.getAdapter().getView(pos, null, options)).equals(option + "\n"))
			pos++;
		// Clicked by position with no row view, as with the delivery options.
		options.performItemClick(null, pos, pos);
		idle();
	}

	/** Fills the order form (unless it is filled already) and submits it; returns the phone it was sent with. */
	private static String submit(Activity form, boolean fill) {
		if (fill) {
			type(form, R.id.receiver_name, "王五");
			// A fresh 139-prefixed phone on each call keeps this order apart from others on the
			// server.
			type(form, R.id.receiver_phone, "139" + String.format("%08d", System.nanoTime() % 100000000L));
			type(form, R.id.receiver_region, "北京市/北京市/东城区");
			type(form, R.id.receiver_address, "长安街1号");
		}
		// The phone is read back from the form, so an unfilled form returns its prefilled number.
		String phone = ((TextView) form.findViewById(R.id.receiver_phone)).getText().toString();
		form.findViewById(R.id.order_button).performClick();
		idle();
		click(ShadowDialog.getLatestDialog(), "提交");
		AppHarness.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单提交成功"), 15000);
		// Cleared so that a later wait for the same success text must see a new toast.
		ShadowToast.reset();
		return phone;
	}

	/** The server's orders sent with this phone. */
	private static String orders(String phone) {
		String mine = "";
		// One page of up to 50 orders, split at each <item so that every piece holds one order.
		for (String item : http(SHOP + "e_new_order_list.jsp?pageSize=50", null).split("<item "))
			if (item.contains("phonenum=\"" + phone))
				mine += item;
		return mine;
	}

	private static void seed(ShopGoodsDao dao, String shop, String shopName, String book, String title, double price, int count,
			boolean marked) {
		// The shop is saved first; its title is the shop id that the line points back to through
		// its summary.
		VolumeBase v = new VolumeBase();
		v.setTitle(shop);
		v.setSubtitle(shopName);
		dao.saveShop(v);
		Chapter c = new Chapter();
		c.setBookId(book);
		c.setAuthor(title);
		c.setPrice(price);
		c.setWordCount(count);
		c.setSummary(shop);
		c.setLocked(marked);
		c.setRemark("src" + book);
		dao.saveGoods(c);
	}

	private static Chapter line(ShopGoodsDao dao, String shop, String book) {
		// Walks every stored shop and returns the first line with the given shop and book, or null
		// when no such line is stored.
		for (Volume v : dao.loadShops())
			for (Chapter c : v.getChapters())
				if (shop.equals(v.getTitle()) && book.equals(c.getBookId()))
					return c;
		return null;
	}

	private static String onlyFavourite(Activity a) {
		// Fails unless the favourites store holds exactly one entry.
		ArrayList<FavoriteItemModel> all = new FavoriteDao(a).getAllFavorites();
		assertEquals(1, all.size());
		return all.get(0).getBookid();
	}

	private static OrderCartActivity openCart(MainActivity main) {
		main.findViewById(R.id.btn_user).performClick();
		Activity user = page(main, UserPageActivity.class);
		// The cart is reached from the user page's user_favorite_element item.
		user.findViewById(R.id.user_favorite_element).performClick();
		return page(main, OrderCartActivity.class);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T page(MainActivity main, Class<T> type) {
		// Waits up to 10 seconds for the current child activity to be of the given type, then
		// idles so it can finish setting up; the cast follows that isInstance check.
		AppHarness.waitUntil(() -> type.isInstance(main.getCurrentActivity()), 10000);
		idle();
		return (T) main.getCurrentActivity();
	}

	private static boolean showing() {
		Dialog d = ShadowDialog.getLatestDialog();
		// False before any dialog has been shown, since the latest dialog is null then.
		return d != null && d.isShowing();
	}

	private static void idle() {
		// A fixed 400 ms of wall time spent inside waitUntil, which caps the wait at 5 seconds.
		long end = System.currentTimeMillis() + 400;
		AppHarness.waitUntil(() -> System.currentTimeMillis() > end, 5000);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		idle();
	}

	private static void click(Dialog d, String text) {
		// Finds the dialog view showing that text, and fails with the text as the message when it
		// is absent.
		View v = AppHarness.find(d.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		idle();
	}

	/** The shown order whose address ends in the given street. */
	private static View row(ViewGroup box, String street) {
		for (int i = 0; i < box.getChildCount(); i++) {
			View r = box.getChildAt(i);
			// Only order rows have order_item_btn1, which keeps the more row out; the first row
			// whose text contains the street is returned.
			if (r.findViewById(R.id.order_item_btn1) != null && AppHarness.text(r).contains(street))
				return r;
		}
		return null;
	}


	private static List<View> views(View v, int id) {
		// Depth-first with the root checked first, so the result follows the order of the view
		// tree.
		List<View> out = new ArrayList<View>();
		if (v.getId() == id)
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(views(((ViewGroup) v).getChildAt(i), id));
		return out;
	}

	/** Posts an order as the app does; returns its number. */
	private static String postOrder(String street, Object... lines) throws Exception {
		// A form-encoded order with a fixed receiver and phone, so orders() never matches it; only
		// the street changes from call to call.
		StringBuilder body = new StringBuilder("signer=x&phone=13800000000&postcode=&address=%E5%8C%97%E4%BA%AC&street="
				+ java.net.URLEncoder.encode(street, "UTF-8") + "&needinv=0&invtitle=&dtime=3&userid=1&fromcart=1&recordid=");
		// The lines come in pairs of book id and count: ("101_400:3000006", 1, "101_400:3000008",
		// 2) adds two book lines.
		for (int i = 0; i < lines.length; i += 2)
			body.append("&bookid=" + lines[i] + "&booknum=" + lines[i + 1] + "&bookprice=&sourceid=");
		assertTrue(http(SHOP + "e_new_store_order.jsp", body.toString()).contains("订单提交成功"));
		String list = http(SHOP + "e_new_order_list.jsp?pageSize=1", null);
		// The number is taken from the list's first order, taken to be the one just posted; 10 is
		// the length of ordernum=", so at points to the number's first character.
		int at = list.indexOf("ordernum=\"") + 10;
		return list.substring(at, list.indexOf('"', at));
	}

	private static String status(String orderNo) throws Exception {
		String list = http(SHOP + "e_new_order_list.jsp?pageSize=50", null);
		// Runs from the order's ordernum attribute to the next '>', the rest of its <item> tag, so
		// orderstatus is seen only when it follows ordernum.
		String from = list.substring(list.indexOf("ordernum=\"" + orderNo));
		return from.substring(0, from.indexOf('>'));
	}
}
