/*
 * Checks the book detail page reached from the recommend tab or from search. It covers the book's
 * info, tags and sellers, history recording, a favourite saved once, cover zoom, the searches by
 * tag, author and publisher, reloading prices after a failed load, and paging the reviews and
 * saving one to a file. recommended() starts the app, switches to tab 2 and polls the whole view
 * tree for a ListView that holds the book, using find() and position(). page() and waitText() poll
 * for up to 15 s, so each step waits for its page or text before the next runs.
 */
package com.weldavo.itaoshu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.BooklistPageActivity;
import com.weldavo.itaoshu.activity.CommentListPageActivity;
import com.weldavo.itaoshu.activity.CommentPageActivity;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.SearchPageActivity;
import com.weldavo.itaoshu.activity.SearchResultListPageActivity;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.database.HistoryDao;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.util.AppPaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
	/**
	 * The book is looked up by this title in the recommend list and in the detail text.
	 */
	private static final String BOOK = "每天进步一点点";
	private MainActivity main;

	@Test
	public void detailFromARecommendedBookShowsDoubanInfoSellerPricesAndRecordsHistory() {
		DetailPageActivity page = openRecommended(BOOK);
		waitText("励志(1550)");
		String t = AppHarness.text(main);
		// The expected values appear as consecutive texts in this order.
		assertTrue(t, t.contains("何晓光\n成长出版社\n￥20.86元起\n3家有售\n7.2\n3100人"));
		assertTrue(t, t.contains("用小习惯改变大生活，写给每个想变得更好的人。"));
		assertTrue(t, t.contains("成长(1033)\n习惯(775)"));
		// sellers cheapest first; the shop with no stock shows 缺货 and is not counted
		assertTrue(t, t.contains("博文书店\n￥20.86\n3-5天\n卓越书城\n￥22.35\n2-4天\n当当书店\n缺货\n1-3天\n京西图书\n￥24.44\n1-2天"));
		assertEquals(BOOK, new HistoryDao(page).loadHistory().get(0).getTitle());
		// only rows in stock open the cart menu
		View decor = page.getWindow().getDecorView();
		// The parent of a seller's name label is its row; only rows with stock get a click
		// listener.
		assertTrue(((View) AppHarness.find(decor, "卓越书城").getParent()).hasOnClickListeners());
		assertTrue(!((View) AppHarness.find(decor, "当当书店").getParent()).hasOnClickListeners());
	}

	@Test
	public void detailActionsFavouriteOnceZoomTheCoverAndRunSearches() {
		DetailPageActivity page = openRecommended(BOOK);
		waitText("励志(1550)");
		// Clicked twice, the book is still stored only once.
		page.findViewById(R.id.btn_save).performClick();
		page.findViewById(R.id.btn_save).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<FavoriteItemModel> favs = new FavoriteDao(page).getAllFavorites();
		assertEquals(1, favs.size());
		assertEquals(BOOK, favs.get(0).getBookname());

		View overlay = page.findViewById(R.id.overlay_layout);
		// The overlay shows only after the cover click has been handled, within 10 s; a click on
		// the overlay hides it at once.
		page.findViewById(R.id.cover_image).performClick();
		AppHarness.waitUntil(() -> overlay.getVisibility() == View.VISIBLE, 10000);
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		((ViewGroup) page.findViewById(R.id.tag_group)).getChildAt(0).performClick();
		page(SearchResultListPageActivity.class);
		waitText("搜索  励志  的结果");
		assertTrue(AppHarness.text(main).contains(BOOK));
		// After each search, back returns to the detail page, which page() fetches again instead
		// of reusing the old reference.
		main.getCurrentActivity().findViewById(R.id.backButton).performClick();

		page = page(DetailPageActivity.class);
		waitText("何晓光");
		page.findViewById(R.id.search_book_of_same_author_layout).performClick();
		page(SearchResultListPageActivity.class);
		waitText("搜索  何晓光  的结果");
		main.getCurrentActivity().findViewById(R.id.backButton).performClick();

		page = page(DetailPageActivity.class);
		page.findViewById(R.id.same_production_layout).performClick();
		page(BooklistPageActivity.class);
		waitText("情绪的力量");
		assertTrue(AppHarness.text(main).contains("陪孩子慢慢长大"));
	}

	@Test
	public void aFailedPriceLoadToastsAndThePriceButtonLoadsAgain() {
		ListView list = recommended(BOOK);
		// Only the first price load runs offline; once the network is back, the action button must
		// load the prices again.
		AppHarness.offline(() -> {
			click(list, position(list, BOOK));
			page(DetailPageActivity.class);
			AppHarness.waitUntil(() -> "获取比价信息失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
			assertTrue(!AppHarness.text(main).contains("家有售"));
		});
		DetailPageActivity page = page(DetailPageActivity.class);
		page.findViewById(R.id.action).performClick();
		waitText("博文书店\n￥20.86");
		waitText("3家有售");
	}

	@Test
	public void reviewsListPagesOpenAReviewAndSaveItAsText() throws Exception {
		// External storage is marked mounted so the review can be written to AppPaths.commentDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = AppHarness.start(null);
		main.findViewById(R.id.btn_category).performClick();
		SearchPageActivity search = page(SearchPageActivity.class);
		((EditText) search.findViewById(R.id.keywordInput)).setText("雾城旧事");
		// In this test, a click on clearKeyword2 starts the search for the typed keyword.
		search.findViewById(R.id.clearKeyword2).performClick();
		page(SearchResultListPageActivity.class);
		ListView results = list(main.getCurrentActivity(), "雾城旧事");
		click(results, 0);
		DetailPageActivity detail = page(DetailPageActivity.class);
		detail.findViewById(R.id.purchase_history_layout).performClick();

		CommentListPageActivity comments = page(CommentListPageActivity.class);
		ListView reviews = (ListView) comments.findViewById(R.id.comment_list_page_list);
		// 11 entries are ten reviews plus the "more" footer; after the footer's click the count is
		// still 11, but with no footer, so there are eleven reviews.
		AppHarness.waitUntil(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 11, 15000);
		// ten reviews and the "more" footer, which loads the eleventh
		reviews.getAdapter().getView(10, null, reviews).performClick();
		AppHarness.waitUntil(() -> reviews.getAdapter().getCount() == 11 && reviews.getFooterViewsCount() == 0, 15000);
		assertEquals(11, reviews.getAdapter().getCount());

		click(reviews, 0);
		CommentPageActivity review = page(CommentPageActivity.class);
		waitText("雾城旧事值得反复阅读。");
		assertTrue(AppHarness.text(main).contains("书虫小李\n08:00"));

		File dir = new File(AppPaths.commentDir);
		// Cancel must leave the number of files unchanged; confirm writes one file whose path
		// follows the toast's prefix.
		int before = dir.list().length;
		review.findViewById(R.id.action).performClick();
		AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
		assertEquals(before, dir.list().length);

		review.findViewById(R.id.action).performClick();
		AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		AppHarness.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("评论已经成功保存到:"), 10000);
		String path = ShadowToast.getTextOfLatestToast().toString().substring("评论已经成功保存到:".length());
		assertTrue(path, new File(path).getName().startsWith("雾城旧事-书评-"));
		// The saved text joins content, reviewer and time with CRLF line ends.
		assertEquals("雾城旧事值得反复阅读。\r\n书虫小李\r\n08:00",
				new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
	}

	private ListView recommended(String title) {
		main = AppHarness.start(null);
		((TabHost) main.getCurrentActivity().findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// A one-slot array lets the lambda store the list it finds so it can be returned after the
		// wait.
		ListView[] found = new ListView[1];
		AppHarness.waitUntil(() -> (found[0] = list(main.getCurrentActivity(), title)) != null, 15000);
		return found[0];
	}

	private DetailPageActivity openRecommended(String title) {
		ListView list = recommended(title);
		click(list, position(list, title));
		return page(DetailPageActivity.class);
	}

	private static void click(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	private <T> T page(Class<T> type) {
		AppHarness.waitUntil(() -> type.isInstance(main.getCurrentActivity()), 15000);
		return type.cast(main.getCurrentActivity());
	}

	private void waitText(String s) {
		AppHarness.waitUntil(() -> AppHarness.text(main).contains(s), 15000);
	}

	private static ListView list(Activity a, String title) {
		return find(a.getWindow().getDecorView(), title);
	}

	/**
	 * Depth-first search of the view tree that returns the first ListView holding the title, or
	 * null if none does.
	 */
	private static ListView find(View v, String title) {
		if (v instanceof ListView && position((ListView) v, title) >= 0)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i), title);
				if (l != null)
					return l;
			}
		return null;
	}

	/**
	 * Matches a RecommendBookModel by name or a JSListItemModel by title; other items, such as a
	 * footer, never match. Returns -1 when nothing matches or the list has no adapter.
	 */
	private static int position(ListView list, String title) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof RecommendBookModel && title.equals(((RecommendBookModel) o).getName())
					|| o instanceof JSListItemModel && title.equals(((JSListItemModel) o).getTitle()))
				return i;
		}
		return -1;
	}
}
