/*
 * Drives the running app under Robolectric through the Weibo features end to end: sharing a book,
 * the community's three lists, a user's share page with praise and follow, and inviting friends.
 * setUp starts the app through AppHarness and seeds extra users and follows once per JVM, so each
 * list holds more rows than one page and the "more" footers appear. The helpers always act on
 * main's current activity, wait with AppHarness.waitUntil for a page, rows or a toast, and click
 * list rows through their AdapterView so the app's own item listeners run. Server-side effects are
 * checked by fetching the stub servers' JSP pages over HTTP.
 */
package com.weldavo.itaoshu.jobs;

import static com.weldavo.itaoshu.AppHarness.text;
import static com.weldavo.itaoshu.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.HomePageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.RecommendActivity;
import com.weldavo.itaoshu.activity.RecommendFriendsActivity;
import com.weldavo.itaoshu.activity.ShareActivity;
import com.weldavo.itaoshu.activity.ShareWeiboActivity;
import com.weldavo.itaoshu.activity.WBUserListActivity;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.model.RecommendItemModel;
import com.weldavo.itaoshu.model.RecommendPageModel;
import com.weldavo.itaoshu.weibo.ApiClient;
import com.weldavo.itaoshu.weibo.WeiboListenerAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 17: Weibo sharing, the community lists, a user's share page with follow, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class WeiboJobsTest {
	/**
	 * Path prefix that get() puts after host and port 6080 for every server page it fetches.
	 */
	static final String A = "/opencms/opencms/product/android/android-I/";
	/** Seeded Weibo users 2900001..2900011 (书友1..书友11): each recommends a book, 书友1 eleven. */
	static final int SEEDED = 11;
	/**
	 * The launched main activity; its getCurrentActivity is the page every helper reads.
	 */
	MainActivity main;

	@Before
	public void setUp() {
		main = AppHarness.start(null);
		seed();
	}

	/** More friends and recommenders than one page holds, made through the servers' own APIs. */
	private static void seed() {
		// putIfAbsent returns null only for the first caller in the JVM, so the seeding, whose
		// server writes are never undone, runs once even though setUp calls it before every test.
		if (System.getProperties().putIfAbsent("weibojobs.seeded", "true") != null)
			return;
		// A one-slot array so the anonymous listener can count completed follows.
		final int[] followed = { 0 };
		for (int i = 1; i <= SEEDED; i++) {
			// User 1 recommends SEEDED books, 3000001 to 3000011, and every other user one book
			// with its own number; for example user 5 recommends 400:3000005. User 1's eleven
			// books give its share page more than ten rows.
			for (int b = 1; b <= (i == 1 ? SEEDED : 1); b++)
				get("cms.example", "sns_book_recommend.jsp?uid=sina_" + (2900000 + i) + "&nickname=" + enc("书友" + i)
						+ "&bookId=400:" + (3000000 + (i == 1 ? b : i)));
			// Following each seeded user through the Weibo client is what puts them on the
			// community's friends list later.
			ApiClient.getInstance().follow(null, String.valueOf(2900000 + i), new WeiboListenerAdapter() {
				@Override
				public void onComplete(String response) {
					followed[0]++;
				}
			});
		}
		// Seeding only ends once all eleven follow callbacks have completed; after 15 seconds
		// waitUntil gives up instead.
		waitUntil(() -> followed[0] == SEEDED, 15000);
	}

	// ---- helpers

	Activity page() {
		return main.getCurrentActivity();
	}

	void waitPage(Class<?> type) {
		waitUntil(() -> type.isInstance(page()), 15000);
	}

	View v(String text) {
		return AppHarness.find(page().getWindow().getDecorView(), text);
	}

	/**
	 * Climbs from the cell until its parent is an AdapterView, so the row is that list's direct
	 * child, then clicks the row's position; the cell must sit inside such a list.
	 */
	static void clickRow(View cell) {
		View row = cell;
		while (!(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	static void clickItem(ListView list, int pos) {
		// Builds a fresh row from the adapter instead of using a laid-out child, so rows that are
		// not on screen can be clicked too.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
	}

	/** The "more" footer's click, as the list shows it last. */
	static void clickFooter(ListView list) {
		// With one footer the ListView's adapter reports it as the last position, so the view
		// built there is the footer and its click listener loads the next page.
		assertEquals(1, list.getFooterViewsCount());
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	static int rows(ListView list) {
		// Data rows only: 10 rows plus the "more" footer give a count of 11, and this returns 10.
		return list.getCount() - list.getFooterViewsCount();
	}

	static void toast(String text) {
		// Polls up to 10 seconds until the latest toast's text equals the given text; an older
		// toast showing something else doesn't count.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			// UTF-8 is always supported, so this branch only turns the checked exception into a
			// test failure.
			throw new AssertionError(e);
		}
	}

	static String get(String host, String path) {
		return AppHarness.http("http://" + host + ":6080" + A + path, null);
	}

	/** A book's recommendation count on the server's recommend list. */
	static int commendCount(String bookId) {
		// Scans pages 0 to 4 for a tag whose bookid is followed by its total_commendation; a book
		// not found on those five pages fails with its id.
		for (int p = 0; p < 5; p++) {
			Matcher m = Pattern.compile("bookid=\"" + bookId + "\"[^>]*total_commendation=\"(\\d+)\"")
					.matcher(get("book.bookstore.example", "x_new_commend_list.jsp?pageNo=" + p));
			if (m.find())
				return Integer.parseInt(m.group(1));
		}
		throw new AssertionError(bookId);
	}

	ListView homeRecommendList() {
		((TabHost) page().findViewById(android.R.id.tabhost)).setCurrentTab(2);
		ListView list = (ListView) page().findViewById(R.id.list_view);
		// More than two laid-out children means the tab's list has loaded.
		waitUntil(() -> list.getChildCount() > 2, 15000);
		return list;
	}

	EditText content() {
		return (EditText) page().findViewById(R.id.content);
	}

	void openCommunity() {
		((TabHost) page().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		waitUntil(() -> v("书友推荐") != null, 15000);
		clickRow(v("书友推荐"));
		waitPage(RecommendActivity.class);
	}

	/** The list on pager page 0 (latest), 1 (popular) or 2 (friends), once it holds rows. */
	ListView communityList(int index) {
		// The activity keeps its pager pages in the private field pageViews, read here by
		// reflection.
		List<View> pages = ReflectionHelpers.getField(page(), "pageViews");
		ListView list = (ListView) pages.get(index).findViewById(R.id.recommend_book_list);
		waitUntil(() -> list.getAdapter() != null && rows(list) > 0, 15000);
		return list;
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Every data row's item is a RecommendItemModel; the footer position is excluded by
		// rows().
		for (int i = 0; i < rows(list); i++)
			names.add(((RecommendItemModel) list.getItemAtPosition(i)).getUserName());
		return names;
	}

	// ---- job 1: share a book

	@Test
	public void shareFromDetailPagePicksFriendsAndRecordsTheRecommendation() {
		ListView books = homeRecommendList();
		clickItem(books, 1);
		waitPage(com.weldavo.itaoshu.activity.DetailPageActivity.class);
		waitUntil(() -> page().findViewById(R.id.btn_share) != null && page().findViewById(R.id.btn_share).isShown(), 15000);
		String title = ((TextView) page().findViewById(R.id.tv_page_title)).getText().toString();
		page().findViewById(R.id.btn_share).performClick();
		waitPage(ShareWeiboActivity.class);
		assertEquals("#好书分享#" + title, content().getText().toString());

		// @ opens the friend picker: a page of 10 with a footer that loads the next cursor
		page().findViewById(R.id.button1).performClick();
		waitPage(WBUserListActivity.class);
		ListView users = (ListView) page().findViewById(R.id.user_list);
		// The first page of the friend picker holds exactly 10 rows; the footer click must then
		// add more.
		waitUntil(() -> rows(users) == 10, 15000);
		clickFooter(users);
		waitUntil(() -> rows(users) > 10, 15000);
		// the search box filters by name; a tap selects
		((EditText) page().findViewById(R.id.search_input)).setText("老");
		// The filter leaves a single user and no footer, so the whole count is 1.
		assertEquals(1, users.getCount());
		clickItem(users, 0);
		v("确定").performClick();
		waitPage(ShareWeiboActivity.class);
		assertEquals("#好书分享#" + title + "@读书人老周", content().getText().toString());

		// The appended nanoTime makes the text unique, so the share API never rejects it as
		// repeated content across runs.
		content().append(" " + System.nanoTime());
		v("发送").performClick();
		toast("推荐成功");
		// The share is recorded on the server under uid sina_2000001, whose book list must then
		// name the book.
		assertTrue(get("books.example", "sns_user_book_list.jsp?uid=sina_2000001").contains(title));
	}

	@Test
	public void shareFromRecommendTabCountsTheBookAndChecksTheText() {
		ListView books = homeRecommendList();
		String bookId = ((RecommendBookModel) books.getItemAtPosition(0)).getBookId();
		// Read from the server before sharing, so the later wait can expect exactly one more.
		int before = commendCount(bookId);
		books.getAdapter().getView(0, null, books).findViewById(R.id.item_book_detail_count).performClick();
		waitPage(ShareWeiboActivity.class);
		TextView count = (TextView) page().findViewById(R.id.wordcount);

		// a URL costs 10, other ASCII half, the rest 1 each, out of 136
		content().setText("ab http://t.cn/x2 书");
		// "ab " is 3 ASCII characters and the space after the URL is 1, so 4 halves cost 2, plus
		// 10 for the URL and 1 for the last character: 136 - 13 = 123.
		assertEquals("剩余123字", count.getText().toString());
		char[] many = new char[140];
		Arrays.fill(many, '书');
		content().setText(new String(many));
		// 140 characters at 1 each are 4 over 136.
		assertEquals("超出4字", count.getText().toString());
		v("发送").performClick();
		// Both length checks reject the send locally and show their toast at once, so no wait is
		// needed.
		assertEquals("字数超过微博限制", ShadowToast.getTextOfLatestToast());
		content().setText("");
		v("发送").performClick();
		assertEquals("请输入微博内容", ShadowToast.getTextOfLatestToast());

		String text = "好书 " + System.nanoTime();
		content().setText(text);
		v("发送").performClick();
		waitPage(HomePageActivity.class);
		// Sending returns to the home page and raises this book's server count by exactly one.
		waitUntil(() -> commendCount(bookId) == before + 1, 10000);

		// the same text again: the API's repeat error shows its message, and the page stays
		books = homeRecommendList();
		books.getAdapter().getView(0, null, books).findViewById(R.id.item_book_detail_count).performClick();
		waitPage(ShareWeiboActivity.class);
		content().setText(text);
		v("发送").performClick();
		toast("请不要重复分享相同内容");
		assertTrue(page() instanceof ShareWeiboActivity);
	}

	// ---- jobs 2 and 3: the community and a user's share page

	@Test
	public void communityTabsPageAndOpenAUsersSharePage() {
		openCommunity();
		ListView latest = communityList(0);
		assertEquals(10, rows(latest));
		clickFooter(latest);
		waitUntil(() -> rows(latest) > 10, 15000);
		// After the last page has loaded, the list drops its footer.
		assertEquals(0, latest.getFooterViewsCount());

		v("热门").performClick();
		assertEquals("读书人老周", names(communityList(1)).get(0));

		v("好友").performClick();
		ListView friends = communityList(2);
		clickFooter(friends);
		// The footer loads the rest: 3 friends already there plus the 11 seeded follows.
		waitUntil(() -> rows(friends) == 3 + SEEDED, 15000);
		List<String> friendNames = names(friends);
		assertTrue(friendNames.containsAll(Arrays.asList("阿青", "读书人老周", "夜读", "书友1")));
		// A user the account does not follow stays off the friends list.
		assertFalse(friendNames.contains("一页书"));

		// a row opens that user's share page: the books with paging
		clickItem(friends, friendNames.indexOf("书友1"));
		waitPage(ShareActivity.class);
		assertTrue(text(main).contains("书友1"));
		ListView shared = (ListView) page().findViewById(R.id.bookListView);
		waitUntil(() -> shared.getAdapter() != null && rows(shared) == 10, 15000);
		clickFooter(shared);
		// The share page shows 10 of user 1's books first and all 11 after the footer.
		waitUntil(() -> rows(shared) == SEEDED, 15000);
	}

	@Test
	public void latestListComingAfterASwitchToPopularStaysLatest() {
		openCommunity();
		ListView latest = communityList(0);
		// A reply holding only the latest list, delivered after the switch below as if it had
		// arrived late.
		RecommendPageModel answer = new RecommendPageModel(); // the latest list's answer, as a slow one comes
		answer.setNewList(((RecommendPageModel) ReflectionHelpers.getField(page(), "model")).getNewList());
		v("热门").performClick();
		ListView popular = communityList(1);
		((RecommendActivity) page()).onDataLoaded(answer, 2);
		assertEquals(10, rows(latest));
		assertEquals("读书人老周", names(popular).get(0));
	}

	@Test
	public void sharePagePraisesShowsWeiboInfoAndFollows() {
		openCommunity();
		communityList(0); // the page runs one load at a time, so the first one is awaited
		v("热门").performClick();
		ListView popular = communityList(1);
		clickItem(popular, names(popular).indexOf("阿青"));
		waitPage(ShareActivity.class);
		TextView praise = (TextView) page().findViewById(R.id.shareCount);
		waitUntil(() -> page().findViewById(R.id.bookListView).isShown(), 15000);
		// The praise count shown before the tap; the tap must raise it by exactly one.
		int before = Integer.parseInt(praise.getText().toString());
		v("刷新").performClick();
		waitUntil(() -> praise.getText().toString().equals(String.valueOf(before + 1)), 10000);

		v("个人资料").performClick();
		waitUntil(() -> v("杭州") != null, 15000);
		assertTrue(text(main).contains("喜欢散文和旅行。"));
		// The profile shows the followed state: its note and the unfollow button, and no follow
		// button.
		assertTrue(v("我关注了此人") != null && v("取消关注") != null && v("关注") == null);
		v("取消关注").performClick();
		// Unfollowing switches the view to the stranger state before the follow button is tried.
		waitUntil(() -> v("陌生人") != null, 10000);
		assertTrue(v("关注") != null && v("取消关注") == null);
		v("关注").performClick();
		toast("关注成功");
		assertTrue(v("我关注了此人") != null && v("取消关注") != null);
	}

	// ---- job 4: invite friends

	@Test
	public void inviteFriendsPagesSelectsAndPostsTheInvite() {
		openCommunity();
		v("邀请好友").performClick();
		waitPage(RecommendFriendsActivity.class);
		ListView friends = (ListView) page().findViewById(R.id.recommendfriends_page_listview);
		waitUntil(() -> friends.getAdapter() != null && rows(friends) == 10, 15000);
		clickFooter(friends);
		waitUntil(() -> rows(friends) > 10, 15000);

		v("邀请").performClick();
		// Inviting with nothing checked shows its toast at once.
		assertEquals("请选择要推荐的好友！", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> friends.getChildCount() > 0, 5000);
		// The check box of the first laid-out row selects that friend for the invite.
		View check = friends.getChildAt(0).findViewById(R.id.item_recommend_friend_check);
		check.performClick();
		v("邀请").performClick();
		toast("邀请成功！");
		// A successful invite clears the selection, so the row's box becomes unchecked again.
		waitUntil(() -> !((android.widget.CheckBox) friends.getChildAt(0).findViewById(R.id.item_recommend_friend_check))
				.isChecked(), 5000);
		// the same invite again is the API's repeat content: the failure shows
		friends.getChildAt(0).findViewById(R.id.item_recommend_friend_check).performClick();
		v("邀请").performClick();
		toast("操作失败！");
	}
}
