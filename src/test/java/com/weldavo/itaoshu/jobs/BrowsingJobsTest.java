/*
 * Drives the app's MainActivity under Robolectric through browsing from the home page and checks
 * what each page shows. It covers the three tabs, the banners and news banner, the category grid
 * and its editing, rank lists, the topic and recommend lists with their paging, the book intro and
 * the digest pages. Every test sets the shared field main with AppHarness.start, and all helpers
 * read it, so they may only run after that call. Navigation is always followed by on(), which
 * polls until the wanted page is on top of the sub-activity stack and has stopped sliding.
 */
package com.weldavo.itaoshu.jobs;

import static com.weldavo.itaoshu.AppHarness.text;
import static com.weldavo.itaoshu.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.BookIntroPageActivity;
import com.weldavo.itaoshu.activity.BooklistPageActivity;
import com.weldavo.itaoshu.activity.BrowserPageActivity;
import com.weldavo.itaoshu.activity.CategoryActivity;
import com.weldavo.itaoshu.activity.CustomMsgActivity;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.DigestDetailPage;
import com.weldavo.itaoshu.activity.DigestListPage;
import com.weldavo.itaoshu.activity.EditCategoryActivity;
import com.weldavo.itaoshu.activity.HomePageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.ShareWeiboActivity;
import com.weldavo.itaoshu.activity.TopicDetailPageActivity;
import com.weldavo.itaoshu.activity.TopicListPageActivity;
import com.weldavo.itaoshu.activity.UserPageActivity;
import com.weldavo.itaoshu.activity.subactivity.SubActivityManager;
import com.weldavo.itaoshu.adapter.ViewPagerAdapter;
import com.weldavo.itaoshu.database.CategoryDao;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.push.storage.CustomMsgDao;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.MagazineInterface;
import com.weldavo.itaoshu.util.XmlLoadThread;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: browsing from the home page (its three tabs, categories, rank lists, book intro, digests). */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobsTest {
	/**
	 * Prefix to which a page name and query are appended when the intro page is opened straight by
	 * URL in bookIntroPageShowsTheBookOrTheServersError.
	 */
	private static final String A = "http://books.example:6080/opencms/opencms/product/android/android-I/";
	/**
	 * Set by AppHarness.start at the top of each test; every helper reads it, so calling one
	 * earlier fails with a NullPointerException.
	 */
	private MainActivity main;

	/**
	 * Read afresh on each call, so a page reference kept across a navigation can point at a page
	 * that is no longer on top.
	 */
	private Activity page() {
		return main.getCurrentActivity();
	}

	/** Waits for the page of that class to be on top and its slide to end. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T on(Class<T> type) {
		// Reads the private field activityStack by reflection, so renaming that field breaks every
		// test that navigates. The wait also requires the stack to have stopped animating, so no
		// page is used mid-slide, and gives up after 10 s.
		SubActivityManager stack = ReflectionHelpers.getField(main, "activityStack");
		waitUntil(() -> type.isInstance(page()) && !stack.isAnimating(), 10000);
		return (T) page();
	}

	/**
	 * Sends only the key-down of back straight to main.onKeyDown; no key-up event follows.
	 */
	private void back() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Lets a test reach a page by URL without going through the UI.
	 */
	private void open(String url) {
		main.sendMessage(1, 1, url, null); // handleCommand("newPage", url, 1, null)
	}

	/**
	 * Waits for HomePageActivity first, so after back() it also waits for the slide home to end;
	 * returns the host so callers can read the current tab.
	 */
	private TabHost tabs(int current) {
		TabHost tabHost = (TabHost) on(HomePageActivity.class).findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(current);
		return tabHost;
	}

	/**
	 * The return type is inferred from the assignment, so asking for the wrong view type fails
	 * with a ClassCastException there.
	 */
	private <T extends AdapterView<?>> T view(int id) {
		return page().findViewById(id);
	}

	/**
	 * Clicks a freshly built row from getView(position, null, list) rather than an on-screen
	 * child, so it works on a list that was never laid out; the position is also passed as the id.
	 */
	private void click(int listId, int position) {
		AdapterView<?> list = view(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The user scrolls the list to its end and lets go (what the paged lists listen to). */
	private void scrollToEnd(AbsListView list) {
		// as a person would, after the last page's load has ended: a start while it runs is dropped
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof XmlLoadThread), 5000);
		// The last index includes any footer, so a list of 10 rows plus a footer selects index 10;
		// the measure and layout at 320×400 make the selection take effect in the view before its
		// listener runs.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener")).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The same, while the network is down: the page fails, and its footer hides again. */
	private void scrollToEndOffline(ListView list) {
		// The footer is the row at getCount() - 1; waiting up to 15 s for it to hide shows that
		// the failed load has ended before the network comes back, so the next scrollToEnd starts
		// a fresh load.
		AppHarness.offline(() -> {
			scrollToEnd(list);
			View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
			waitUntil(() -> footer.getVisibility() == View.GONE, 15000);
		});
	}

	/**
	 * Moves the pager to page i and returns the view the adapter holds in its views list, so a
	 * click goes to the view the adapter built.
	 */
	private View banner(int i) {
		ViewPager pager = page().findViewById(R.id.main_viewpager);
		pager.setCurrentItem(i);
		return ((ViewPagerAdapter) pager.getAdapter()).views.get(i);
	}

	/**
	 * For example, 10 rows plus a "more" footer give getCount() 11 and rows 10.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	/**
	 * Waits 1.5 s of wall-clock time; the 3 s limit is longer, so the condition is always met.
	 * Used after a last-page scroll to give any load it might start time to finish before the
	 * count is checked.
	 */
	private static void settle() {
		long end = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > end, 3000);
	}

	@Test
	public void categoryTabBannersGridAndNewsBanner() {
		// The message is saved before start, so it is already stored when the home page first
		// loads.
		AppHarness.newProcess();
		ArticleMessage news = new ArticleMessage("A1-1", "爱淘书");
		news.setTitle("六月新书速递");
		news.setDate("2012-06-01");
		news.setTime("09:00");
		news.setContent("本月上架多部悬疑与历史新书");
		news.save(RuntimeEnvironment.getApplication());
		main = AppHarness.start(null);
		// each tab's fragment lands in the tab host's own content frame (id android.R.attr.theme)
		int[] shown = { R.id.list_view, R.id.main_viewpager, R.id.list_view };
		// Shows each tab in turn, waiting up to 5 s for its fragment's view to appear in the
		// frame; shown is indexed by tab, so tabs 0 and 2 both expect list_view.
		for (int i = 2; i >= 0; i--) {
			TabHost tabHost = tabs(i);
			View frame = tabHost.findViewById(android.R.attr.theme);
			waitUntil(() -> frame.findViewById(shown[tabHost.getCurrentTab()]) != null, 5000);
			assertTrue(frame.findViewById(shown[i]).isShown());
		}
		tabs(1);
		assertTrue(text(main).contains("六月新书速递"));
		// The grid holds six items; this file uses position 0 (书城), 1 (专题), 2 (书摘) and 4 (a
		// booklist).
		assertEquals(6, ((AdapterView<?>) view(R.id.bookmark_grid)).getCount());
		ViewPager banners = page().findViewById(R.id.main_viewpager);
		assertEquals(3, banners.getAdapter().getCount());
		// Nothing touches the pager here, so reaching item 1 within 8 s shows that it advances by
		// itself.
		waitUntil(() -> banners.getCurrentItem() == 1, 8000); // auto-scroll
		banner(1).performClick(); // "magazine": shown in the browser
		on(BrowserPageActivity.class);
		assertTrue(text(main).contains("本月书讯"));
		back();
		// the home page comes back on the tab last used
		assertEquals(1, ((TabHost) on(HomePageActivity.class).findViewById(android.R.id.tabhost)).getCurrentTab());
		banner(0).performClick(); // "newPage"
		assertEquals("雾中悬疑：推理小说专题", ((TextView) on(TopicDetailPageActivity.class).findViewById(R.id.title)).getText());
		back();
		tabs(1);
		page().findViewById(R.id.banner_layout).performClick(); // news banner opens the messages
		on(CustomMsgActivity.class);
		assertTrue(text(main).contains("六月新书速递"));
		back();
		tabs(1);
		page().findViewById(R.id.banner_close).performClick();
		assertFalse(page().findViewById(R.id.banner_layout).isShown());
		click(R.id.bookmark_grid, 4); // a grid item runs its command on its url
		assertEquals("计算机与互联网", ((TextView) on(BooklistPageActivity.class).findViewById(R.id.title)).getText());
	}

	@Test
	public void magazineBridgeStaysOnTheAppsPagesAndTakesABookWithNoRating() {
		main = AppHarness.start(null);
		tabs(1);
		banner(1).performClick(); // the magazine, on the app's server
		WebView web = on(BrowserPageActivity.class).findViewById(R.id.web_view);
		// false means the WebView loads the page itself; true means the app takes the link, and
		// the next started activity then carries that URL as its data.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://server.example:6080/page/article/1.html"));
		// a link off the app's pages opens outside, not in the view that carries the bridge
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
		assertEquals("http://elsewhere.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// The bridge is registered under the name itaoshu; the JSON-like record has an empty
		// rating, and the book is still stored as the first favourite.
		MagazineInterface bridge = (MagazineInterface) shadowOf(web).getJavascriptInterface("itaoshu");
		bridge.mag_collect("{bookid:'1',bookname:'无评分的书',iconurl:'',presss:'',author:'',price:'20',rating:'',evaluation:'',url:'',isbn:'',sourceid:'400'}");
		assertEquals("无评分的书", new FavoriteDao(main).getAllFavorites().get(0).getBookname());
	}

	@Test
	public void longPressOnANewsMessageOpensItsMenuOnly() {
		AppHarness.newProcess();
		ArticleMessage news = new ArticleMessage("A1-2", "爱淘书");
		news.setTitle("七月新书速递");
		news.setDate("2012-07-01");
		news.setTime("09:00");
		news.setContent("本月上架多部科普新书");
		news.save(RuntimeEnvironment.getApplication());
		main = AppHarness.start(null);
		tabs(1);
		page().findViewById(R.id.banner_layout).performClick();
		on(CustomMsgActivity.class);
		// The list is laid out at 320×400 so the touch at (10, 10) lands on its first row.
		ListView list = view(R.id.custom_msg_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Idling the main looper for twice the long-press timeout lets the long-press callback
		// fire before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the message menu
		// lifting the finger does not also click the row: the message stays unread
		assertEquals(0, CustomMsgDao.getInstance(main).getAllMsgs().get(0).getState());
	}

	@Test
	public void topicsTabPagesAndOpensATopicAndItsBook() {
		main = AppHarness.start(null);
		tabs(0);
		ListView list = view(R.id.list_view);
		// Page 1 gives 10 rows and one footer; after page 2 there are 11 rows and the footer is
		// removed; a third scroll on the last page must not change the count, which settle() gives
		// time to show.
		waitUntil(() -> rows(list) == 10, 10000);
		assertEquals(1, list.getFooterViewsCount());
		scrollToEnd(list); // page 2 of 2
		waitUntil(() -> rows(list) == 11, 10000);
		assertEquals(0, list.getFooterViewsCount());
		scrollToEnd(list); // the last page: nothing more is asked for
		settle();
		assertEquals(11, list.getCount());
		click(R.id.list_view, 10);
		TopicDetailPageActivity topic = on(TopicDetailPageActivity.class);
		assertEquals("雾中悬疑：推理小说专题", ((TextView) topic.findViewById(R.id.title)).getText());
		ListView books = view(R.id.comment_list);
		String first = String.valueOf(((TextView) books.getAdapter().getView(0, null, books).findViewById(R.id.title)).getText());
		click(R.id.comment_list, 0);
		on(DetailPageActivity.class);
		waitUntil(() -> text(main).contains("比价"), 10000);
		assertTrue(text(main).contains(first));
		// the topic list page the server links (home grid 专题), with its "more" footer
		back();
		on(TopicDetailPageActivity.class);
		back();
		tabs(1);
		click(R.id.bookmark_grid, 1);
		on(TopicListPageActivity.class);
		ListView all = view(R.id.topic_list);
		assertEquals(10, rows(all));
		// This page's footer loads more on a click rather than on a scroll; getView at the last
		// position returns that footer.
		all.getAdapter().getView(all.getCount() - 1, null, all).performClick();
		waitUntil(() -> rows(all) == 11, 10000);
		assertEquals(0, all.getFooterViewsCount());
		click(R.id.topic_list, 10);
		assertEquals("雾中悬疑：推理小说专题", ((TextView) on(TopicDetailPageActivity.class).findViewById(R.id.title)).getText());
	}

	@Test
	public void homeButtonReturnsToTheTopicOpenedFromHome() {
		main = AppHarness.start(null);
		tabs(0);
		ListView list = view(R.id.list_view);
		waitUntil(() -> rows(list) == 10, 10000);
		click(R.id.list_view, 0);
		on(TopicDetailPageActivity.class);
		// btn_user and btn_home belong to main's own frame, not to the page on top.
		main.findViewById(R.id.btn_user).performClick();
		on(UserPageActivity.class);
		main.findViewById(R.id.btn_home).performClick();
		// Checked straight after the click with no wait, so any reload or slide would make this
		// fail.
		assertTrue(page() instanceof TopicDetailPageActivity); // at once: the home page is not loaded again
	}

	@Test
	public void recommendTabPagesOpensABookAndShares() {
		main = AppHarness.start(null);
		tabs(2);
		ListView list = view(R.id.list_view);
		waitUntil(() -> rows(list) == 10, 10000);
		// Pages hold 10 books, so the counts go 20 and 30, and the fourth page adds the last 2 to
		// reach 32.
		for (int want : new int[] { 20, 30, 32 }) { // pages 2 to 4
			scrollToEnd(list);
			waitUntil(() -> rows(list) == want, 10000);
		}
		assertEquals(0, list.getFooterViewsCount());
		scrollToEnd(list); // the last page
		settle();
		assertEquals(32, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		String title = String.valueOf(((TextView) row.findViewById(R.id.item_book_detail_title)).getText());
		click(R.id.list_view, 1);
		on(DetailPageActivity.class);
		waitUntil(() -> text(main).contains("比价"), 10000);
		assertTrue(text(main).contains(title));
		back();
		tabs(2);
		// The list is looked up again rather than reusing list after coming back to the home page.
		ListView again = view(R.id.list_view);
		waitUntil(() -> rows(again) > 1, 10000);
		// A row's item_book_detail_count view opens the share page for that row's book.
		again.getAdapter().getView(1, null, again).findViewById(R.id.item_book_detail_count).performClick();
		on(ShareWeiboActivity.class);
		assertTrue(text(main).contains(title));
	}

	@Test
	public void topicsAndRecommendTabsLoadAFailedPageOnTheNextScroll() {
		main = AppHarness.start(null);
		tabs(0);
		ListView topics = view(R.id.list_view);
		waitUntil(() -> rows(topics) == 10, 10000);
		// A page that failed offline must be asked for again on the next scroll: topics stay on
		// page 2, and the book counts 20, 30, 32 show that no page was skipped.
		scrollToEndOffline(topics);
		scrollToEnd(topics); // page 2 of 2 again
		waitUntil(() -> rows(topics) == 11, 10000);
		tabs(2);
		ListView books = view(R.id.list_view);
		waitUntil(() -> rows(books) == 10, 10000);
		scrollToEndOffline(books);
		for (int want : new int[] { 20, 30, 32 }) { // pages 2 to 4, none skipped
			scrollToEnd(books);
			waitUntil(() -> rows(books) == want, 10000);
		}
	}

	@Test
	public void categoriesOpenRankListsAndEditingFollows() {
		main = AppHarness.start(null);
		tabs(1);
		click(R.id.bookmark_grid, 0); // 书城
		on(CategoryActivity.class);
		AdapterView<?> grid = view(R.id.gridview);
		// The grid labels carry spaces, as in 小  说, while the rank page title for the same
		// category reads 小说.
		assertEquals(36, grid.getCount());
		TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.label);
		assertEquals("小  说", first.getText().toString());
		assertNotNull(first.getCompoundDrawables()[1]); // its icon
		click(R.id.gridview, 0);
		BooklistPageActivity ranks = on(BooklistPageActivity.class);
		assertEquals("小说", ((TextView) ranks.findViewById(R.id.title)).getText());
		ListView books = view(R.id.list);
		assertEquals(3, books.getCount()); // one page: no "more" footer
		assertTrue(text(main).contains("雾城旧事"));
		click(R.id.list, 0);
		on(DetailPageActivity.class);
		waitUntil(() -> text(main).contains("比价"), 10000);
		back();
		on(BooklistPageActivity.class);
		back();
		on(CategoryActivity.class).findViewById(R.id.rightButton).performClick(); // 编辑分类
		on(EditCategoryActivity.class);
		ListView edit = view(R.id.edit_category_listview);
		// Clicking follow on the first row turns that category off; its row then reads 添加关注, 35 of
		// the 36 stay enabled and the grid shrinks to match.
		edit.getAdapter().getView(0, null, edit).findViewById(R.id.btn_follow).performClick();
		waitUntil(() -> text(main).contains("小  说\n添加关注"), 3000);
		assertEquals(35, new CategoryDao(page()).getEnabledCategories().size());
		back();
		on(CategoryActivity.class);
		AdapterView<?> left = view(R.id.gridview);
		assertEquals(35, left.getCount());
		assertFalse(text(main).contains("小  说"));
		// an empty rank list shows its message
		open("http://shop.example:6080/opencms/opencms/product/android/android-I/top/top.jsp?top_id=1999");
		waitUntil(() -> page() instanceof BooklistPageActivity, 10000);
		assertTrue(page().findViewById(R.id.empty).isShown());
		assertTrue(text(main).contains("暂无书单"));
	}

	@Test
	public void bookIntroPageShowsTheBookOrTheServersError() {
		main = AppHarness.start(null);
		open(A + "x_new_book_intro.jsp?bookid=400:3000001");
		on(BookIntroPageActivity.class);
		assertEquals("雾城旧事", ((TextView) page().findViewById(R.id.title)).getText());
		assertTrue(text(main).contains("一座常年起雾的小城里"));
		assertTrue(text(main).contains("作者简介："));
		back();
		on(HomePageActivity.class);
		// An unknown book id gives the error toast and pushes no page, so HomePageActivity stays
		// on top.
		open(A + "x_new_book_intro.jsp?bookid=400:1");
		waitUntil(() -> "图书不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(page() instanceof HomePageActivity);
	}

	@Test
	public void digestsByCategoryPagingDetailAndSave() throws Exception {
		main = AppHarness.start(null);
		tabs(1);
		click(R.id.bookmark_grid, 2); // 书摘
		on(DigestListPage.class);
		ListView list = view(R.id.list);
		assertEquals(3, list.getCount());
		// With a single page of digests the header reads 1/1, so both the next and previous
		// buttons only toast at the bounds.
		assertTrue(text(main).contains("人文社科\n上一页\n1/1\n下一页"));
		page().findViewById(R.id.items_header_next).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		page().findViewById(R.id.items_header_provious).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		// Opening the more menu and choosing rating switches to the ranked list of 2 digests and
		// stores 200 under category in the SETTING preferences.
		page().findViewById(R.id.items_header_more).performClick();
		page().findViewById(R.id.category_rating).performClick();
		waitUntil(() -> ((ListView) view(R.id.list)).getCount() == 2, 10000);
		assertTrue(text(main).contains("书摘排行榜"));
		assertEquals(200, page().getSharedPreferences("SETTING", 0).getInt("category", -1));
		click(R.id.list, 0);
		DigestDetailPage digest = on(DigestDetailPage.class);
		String title = String.valueOf(((TextView) digest.findViewById(R.id.digest_title)).getText());
		String content = String.valueOf(((TextView) digest.findViewById(R.id.content)).getText());
		assertTrue(title.startsWith("科普书摘"));
		digest.findViewById(R.id.save).performClick();
		// The saved file sits in AppPaths.excerptDir, is named from the title followed by _ and
		// ending in .txt, holds exactly the shown content in UTF-8, and only one file may match.
		File[] saved = new File(AppPaths.excerptDir).listFiles((d, n) -> n.startsWith(title + "_") && n.endsWith(".txt"));
		assertEquals(1, saved.length);
		assertEquals(content, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("书摘已保存到文件："));
		// a digest the server doesn't have shows its error
		open("http://app.example:6080/opencms/opencms/product/android/android-I/abstract/detail.jsp?id=999");
		waitUntil(() -> "书摘不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
