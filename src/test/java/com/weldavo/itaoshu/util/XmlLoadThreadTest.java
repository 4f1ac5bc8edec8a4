/*
 * Checks the app's page parsers along the path the app uses: load writes the XML for a URL into
 * the cache file named after that URL's hashCode, then TaskRunner.startTask reads it and hands
 * either the parsed model or an error code to the callback. Each test then asserts which XML
 * attribute ends up in which model getter, along with paging fields, seller sorting and the error
 * codes for unknown or broken pages. The Douban search test leaves the cache empty and asks the
 * stub server. The two Douban parsers are called directly, by reflection on their private static
 * methods, with an in-memory stream.
 */
package com.weldavo.itaoshu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookInfo;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.CartItemModel;
import com.weldavo.itaoshu.model.BookmarkItem;
import com.weldavo.itaoshu.model.CommentList;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.model.JSListPageModel;
import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.model.PagedComments;
import com.weldavo.itaoshu.model.RecommendBookListModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.model.RecommendItemModel;
import com.weldavo.itaoshu.model.RecommendPageModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.ReviewList;
import com.weldavo.itaoshu.model.SharePageModel;
import com.weldavo.itaoshu.model.TopicListModel;
import com.weldavo.itaoshu.model.UserComment;
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.model.UserProfileModel;
import com.weldavo.stubserver.StubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page parsers, reached as the app reaches them: TaskRunner.startTask over a fresh cache file. */
@RunWith(RobolectricTestRunner.class)
public class XmlLoadThreadTest {

	/**
	 * XML declaration put in front of every cached body.
	 */
	private static final String H = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/** Returns the model handed to the callback, or the error code. */
	private static Object load(String url, String xml) throws Exception {
		return load(url, xml, null);
	}

	/** The same with startTask's mode argument; a null xml leaves the cache alone (douban_search asks the server). */
	private static Object load(String url, String xml, String mode) throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Each load first stores the user id "1" in the userinfo preferences.
		c.getSharedPreferences("userinfo", 0).edit().putString("userid", "1").commit();
		TaskRunner runner = new TaskRunner(c);
		if (xml != null) {
			// The runner finds this body only because the file is named after the decimal hashCode
			// of the exact same URL string; a URL that differs by one character misses the file.
			FileOutputStream out = new FileOutputStream(new File(AppPaths.cacheDir, String.valueOf(url.hashCode())));
			out.write((H + xml).getBytes("UTF-8"));
			out.close();
		}
		// The callback stores the model, an Integer error code or the string "cancelled";
		// waitUntil polls for a non-null slot, so a callback that delivers null times out.
		final Object[] result = new Object[1];
		runner.setCallback(new TaskCallback() {
			public void onResult(BasePageModel m) { result[0] = m; }
			public void onTaskError(int code) { result[0] = code; }
			public void onCancelled() { result[0] = "cancelled"; }
		});
		runner.startTask(url, true, false, mode);
		AppHarness.waitUntil(() -> result[0] != null, 10000);
		return result[0];
	}

	@Test
	public void homePageFillsBannersAndGrid() throws Exception {
		HomeData home = (HomeData) load("http://server.example/home",
				"<page type=\"home\" name=\"首页\"><element type=\"categorygallery\"><item id=\"3\" action=\"magazine\" itemurl=\"http://m/1\" cover=\"http://c/1.jpg\" title=\"B1\"/></element>"
						+ "<element type=\"categorylist\"><item id=\"2\" action=\"bookcity\" desc=\"d\" iconurl=\"http://i/2.png\" itemurl=\"http://u/2\" title=\"小说\"/></element></page>");
		// The home page parses to type 1.
		assertEquals(1, home.getType());
		// Gallery items fill the first list: cover to avatar, title to nickname, action to
		// location and itemurl to signature.
		UserProfileModel banner = home.getSearchResult().getBooks().get(0);
		assertEquals("http://c/1.jpg", banner.getAvatar());
		assertEquals("B1", banner.getNickname());
		assertEquals("magazine", banner.getLocation());
		assertEquals("http://m/1", banner.getSignature());
		// List items fill the second list: title to name, iconurl to cover, action to url and
		// itemurl to summary.
		BookmarkItem grid = home.getSearchResult().getBookmarks().get(0);
		assertEquals("小说", grid.getName());
		assertEquals("http://i/2.png", grid.getCover());
		assertEquals("bookcity", grid.getUrl());
		assertEquals("http://u/2", grid.getSummary());
	}

	@Test
	public void rankListFillsBookRowsAndPaging() throws Exception {
		String url = "http://shop.example/top/top.jsp?top_id=2000";
		ReviewList list = (ReviewList) load(url, "<page type=\"ranklist\" name=\"榜\"><element totalpage=\"3\" currpageindex=\"1\">"
				+ "<item iconurl=\"http://i/a.jpg\" itemurl=\"http://api.douban.com/book/subject/1\" preferential=\"八折\" title=\"T\" price=\"12.5\" action=\"\" summary=\"s\" pubdate=\"2011\""
				+ " author=\"A\" publisher=\"P\" bookid=\"400:1\" rating=\"8.5\" evaluation=\"20\" isbn=\"9787000000001\"/></element></page>");
		// currpageindex fills the page size and totalpage the total, and the list keeps the URL it
		// was loaded from.
		assertEquals(1, list.getPageSize());
		assertEquals(3, list.getTotal());
		assertEquals(url, list.getUrl());
		BookSummaryModel b = list.getItems().get(0);
		assertEquals("http://i/a.jpg", b.getIconUrl());
		assertEquals("T", b.getTitle());
		assertEquals("A", b.getAuthor());
		assertEquals("P", b.getPublisher());
		assertEquals("2011", b.getPubDate());
		assertEquals("八折", b.getDiscount());
		assertEquals("12.5", b.getPrice());
		// rating is parsed as a float and evaluation as the integer rating count.
		assertEquals(8.5f, b.getRating(), 0f);
		assertEquals(20, b.getRatingCount());
		assertEquals("400:1", b.getId());
		assertEquals("http://api.douban.com/book/subject/1", b.getItemUrl());
		assertEquals("9787000000001", b.getIsbn());
	}

	@Test
	public void topicListFillsTopicsAndPaging() throws Exception {
		CommentList list = (CommentList) load("http://book.bookstore.example/x_new_topic_list.jsp",
				"<page type=\"topiclist\" name=\"专题\"><element currpageindex=\"1\" totalpage=\"2\"><item iconurl=\"http://i/t.jpg\" itemurl=\"http://x/topic\""
						+ " title=\"T1\" action=\"newPage\" starttime=\"2012\" time=\"t\" bookintro=\"intro\"/></element></page>");
		// As in the rank list, currpageindex 1 and totalpage 2 land in page size and total.
		assertEquals(1, list.getPageSize());
		assertEquals(2, list.getTotal());
		UserProfile t = list.getItems().get(0);
		assertEquals("http://i/t.jpg", t.getIconUrl());
		assertEquals("T1", t.getTitle());
		assertEquals("intro", t.getIntro());
		assertEquals("newPage", t.getAction());
		assertEquals("http://x/topic", t.getItemUrl());
	}

	@Test
	public void commendListFillsBooksAndPaging() throws Exception {
		RecommendBookListModel page = (RecommendBookListModel) load("http://book.bookstore.example/x_new_commend_list.jsp",
				"<page type=\"commend\" name=\"推荐\"><element currpageindex=\"0\" totalpage=\"5\"><item iconurl=\"http://i/c.jpg\" itemurl=\"http://api.douban.com/book/subject/7\""
						+ " intro=\"x\" title=\"T\" total_commendation=\"9\" bookid=\"400:7\" isbn=\"978\"/></element></page>");
		// Here the paging is stored the other way round: currpageindex 0 goes to the total and
		// totalpage 5 to the position.
		assertEquals(0, page.getTotal());
		assertEquals(5, page.getPosition());
		RecommendBookModel b = page.getBooks().get(0);
		assertEquals("http://i/c.jpg", b.getCoverUrl());
		assertEquals("T", b.getTitle());
		// title fills both the title and the name, and total_commendation the integer score.
		assertEquals("T", b.getName());
		assertEquals("http://api.douban.com/book/subject/7", b.getItemUrl());
		assertEquals(9, b.getScore());
		assertEquals("400:7", b.getBookId());
		assertEquals("978", b.getIsbn());
	}

	@Test
	public void recommendFillsSectionsAndUsers() throws Exception {
		RecommendPageModel page = (RecommendPageModel) load("http://cms.example/recommend",
				"<page type=\"recommend\" name=\"r\" elementcount=\"1\"><element type=\"popularity_recommend\" itemcount=\"1\" totalpage=\"2\" currpageindex=\"0\">"
						+ "<item userid=\"sina_5\" username=\"U\" userimageurl=\"http://i/u.jpg\" praise=\"3\" recommendbookcount=\"4\" lastrecommendbookname=\"LB\""
						+ " lastrecommendbookiconurl=\"http://i/lb.jpg\" lastrecommendtime=\"2012-1-1\"/></element></page>");
		// Only a popularity_recommend element was sent, so the latest list stays null.
		assertNull(page.getNewList());
		assertEquals(2, page.getHotList().getTotal());
		assertEquals(0, page.getHotList().getPageSize());
		RecommendItemModel u = page.getHotList().getItems().get(0);
		// The userid "sina_5" yields the integer id 5.
		assertEquals(5, u.getId());
		assertEquals("U", u.getUserName());
		assertEquals("http://i/u.jpg", u.getUserImageUrl());
		assertEquals(3, u.getPraiseCount());
		assertEquals(4, u.getRecommendBookCount());
		assertEquals("LB", u.getLastBookName());
		assertEquals("2012-1-1", u.getLastRecommendTime());
	}

	@Test
	public void shareFillsBookPageOrStopsAtPraise() throws Exception {
		SharePageModel page = (SharePageModel) load("http://cms.example/sns_user_book_list.jsp?uid=1",
				"<page type=\"share\" name=\"S\" elementcount=\"1\"><element type=\"booklist\" praise=\"7\" currpageindex=\"0\" totalpage=\"1\">"
						+ "<item title=\"T\" iconurl=\"http://i/s.jpg\" bookid=\"400:9\" publisher=\"P\" author=\"A\" price=\"9\" rating=\"7.5\" evaluation=\"3\" isbn=\"978\"/></element></page>");
		// The element's praise attribute, 7, is stored as the width.
		assertEquals(7, page.getWidth());
		assertEquals(1, page.getShareData().getTotal());
		BookSummaryModel b = page.getShareData().getBooks().get(0);
		assertEquals("T", b.getTitle());
		assertEquals("http://i/s.jpg", b.getIconUrl());
		assertEquals("400:9", b.getId());
		assertEquals("9", b.getPrice());
		// An element of type praise carries only the count: width becomes 8 and no book list is
		// built.
		SharePageModel praise = (SharePageModel) load("http://cms.example/praise",
				"<page type=\"share\" name=\"S\" elementcount=\"1\"><element type=\"praise\" praise=\"8\"/></page>");
		assertEquals(8, praise.getWidth());
		assertNull(praise.getShareData());
	}

	@Test
	public void myOrdersFillOrdersAndTheirBooks() throws Exception {
		TopicListModel page = (TopicListModel) load("http://shop.example/e_new_order_list.jsp?pageSize=5",
				"<page type=\"my_order\" name=\"o\"><element type=\"my_order_list\" currpageindex=\"0\" totalpage=\"1\">"
						+ "<item id=\"1\" action=\"update_order\" shop=\"书店\" shopid=\"12\" ordernum=\"N1\" fare=\"5\" service=\"400-1\" summary=\"a#r#nb\" ordertime=\"2012-05-01 10:00\""
						+ " orderstatus=\"10\" orderStatusDesc=\"d\" receiver=\"R\" address=\"Addr\" phonenum=\"138\" timeleft=\"300\" expressinfo=\"e\" storeordernum=\"S1\">"
						+ "<book bookid=\"1\" name=\"B\" desc=\"D\" iconurl=\"http://i/b.jpg\" price=\"20\" count=\"2\" bookurl=\"http://b\" shopstatus=\"缺货\" author=\"A\" publisher=\"P\""
						+ " rating=\"8\" evaluation=\"5\" isbn=\"978\" sourceid=\"C1\"/></item></element></page>");
		// currpageindex 0 fills the page number and totalpage 1 the total.
		assertEquals(0, page.getPageNum());
		assertEquals(1, page.getTotal());
		OrderDetailModel o = page.getTopics().get(0);
		// Order attributes are stored as follows: orderstatus as the string price, ordernum as
		// createTime, timeleft as the integer discount, shopid as the integer quantity, action as
		// city, shop as receiver, ordertime as status, phonenum as extra, and summary unchanged as
		// payMethod.
		assertEquals("10", o.getPrice());
		assertEquals("N1", o.getCreateTime());
		assertEquals(300, o.getDiscount());
		assertEquals(12, o.getQuantity());
		assertEquals("update_order", o.getCity());
		assertEquals("书店", o.getReceiver());
		assertEquals("2012-05-01 10:00", o.getStatus());
		assertEquals("Addr", o.getAddress());
		assertEquals("138", o.getExtra());
		assertEquals("a#r#nb", o.getPayMethod());
		// Book attributes shift the same way: name to author, desc to category, iconurl to title,
		// price to publisher, count to isbn, bookurl to publishDate, shopstatus to language,
		// author to tags, publisher to shortIntro, rating to score, evaluation to word count, isbn
		// to fullIntro and sourceid to coverUrl.
		BookInfo b = o.getItems().get(0);
		assertEquals(1, b.getId());
		assertEquals("B", b.getAuthor());
		assertEquals("D", b.getCategory());
		assertEquals("http://i/b.jpg", b.getTitle());
		assertEquals("20", b.getPublisher());
		assertEquals("2", b.getIsbn());
		assertEquals("http://b", b.getPublishDate());
		assertEquals("缺货", b.getLanguage());
		assertEquals("A", b.getTags());
		assertEquals("P", b.getShortIntro());
		assertEquals(8f, b.getScore(), 0f);
		assertEquals(5, b.getWordCount());
		assertEquals("978", b.getFullIntro());
		assertEquals("C1", b.getCoverUrl());
	}

	@Test
	public void digestListTakesCategoryFromUrl() throws Exception {
		String xml = "<page type=\"digest_list\" name=\"n\" elementcount=\"1\"><element currpageindex=\"0\" totalpage=\"4\">"
				+ "<item title=\"T\" action=\"newPage\" picurl=\"p\" summary=\"S\" time=\"t\" url=\"http://d/1\"/></element></page>";
		PagedComments page = (PagedComments) load("http://app.example/abstract/list.jsp?category=110", xml);
		// The category comes from the URL's query, not the XML: category=110 gives a limit of 110.
		assertEquals(110, page.getLimit());
		assertEquals(4, page.getTotal());
		assertEquals(0, page.getPageSize());
		UserComment d = page.getItems().get(0);
		// Digest items map title to userId, summary to content, action to reply and url to
		// createTime.
		assertEquals("T", d.getUserId());
		assertEquals("S", d.getContent());
		assertEquals("newPage", d.getReply());
		assertEquals("http://d/1", d.getCreateTime());
		// Without a category parameter the same XML gives a limit of 100.
		assertEquals(100, ((PagedComments) load("http://app.example/abstract/list.jsp", xml)).getLimit());
	}

	@Test
	public void errorPageCarriesMessageAndBadPagesGiveCodes() throws Exception {
		ReminderItem e = (ReminderItem) load("http://shop.example/e_new_store_order.jsp",
				"<page type=\"error\"><ercode name=\"0\"/><erinfo name=\"订单提交成功\"/></page>");
		assertEquals("订单提交成功", e.getMessage());
		// An unknown page type and a truncated document both end in error code 4.
		assertEquals(4, load("http://x.example/unknown", "<page type=\"list\"/>"));
		assertEquals(4, load("http://x.example/broken", "<page type=\"home\"><element"));
		// A topic list element without currpageindex ends in error code 6 instead.
		assertEquals(6, load("http://x.example/nopaging", "<page type=\"topiclist\"><element totalpage=\"2\"/></page>"));
	}

	@Test
	public void detailPageSortsSellersByPrice() throws Exception {
		String row = "<item shop=\"%s\" price=\"%s\" shopstatus=\"1\"/>";
		// Seller A's price is not a number, while B and D share 12.5 and C has 9.9.
		BookDetail page = (BookDetail) load("http://shop.example/detail.jsp?bookid=1", "<page type=\"detail\" name=\"D\"><element type=\"priceInfo\">"
				+ String.format(row, "A", "缺货") + String.format(row, "B", "12.5") + String.format(row, "C", "9.9") + String.format(row, "D", "12.5") + "</element></page>");
		List<CartItemModel> sellers = page.getChapters();
		// Sellers are sorted by ascending price, so C at 9.9 comes first; B and D at 12.5 keep
		// their document order and A, whose price is not a number, comes last.
		assertEquals("C", sellers.get(0).getName());
		assertEquals("B", sellers.get(1).getName());
		assertEquals("D", sellers.get(2).getName());
		assertEquals("A", sellers.get(3).getName());
		// The same price is no order between two sellers, either way round.
		assertEquals(0, sellers.get(1).compareTo(sellers.get(2)));
		assertEquals(0, sellers.get(2).compareTo(sellers.get(1)));
	}

	@Test
	public void doubanSearchIsTitledByItsQueryAlone() throws Exception {
		// The xml argument is null, so no cache file is written and the runner fetches the search
		// from the stub server.
		StubServer.ensureStarted();
		JSListPageModel page = (JSListPageModel) load("https://api.douban.com/v2/book/search?count=10&q=%E5%87%BA%E7%89%88%E7%A4%BE&sourceid=C10001",
				null, "douban_search");
		// The title is built from the decoded q value alone, and the sourceid parameter becomes
		// the page's from field.
		assertEquals("搜索  出版社  的结果", page.getTitle());
		assertEquals("C10001", page.getFrom());
		// A query that is the address's first parameter has no "&q=": the books still come.
		page = (JSListPageModel) load("https://api.douban.com/v2/book/search?q=%E5%87%BA%E7%89%88%E7%A4%BE&count=10", null, "douban_search");
		// The stub answers with the ten books that count=10 asks for.
		assertEquals(10, page.getCount());
	}

	@Test
	public void doubanV1DetailFillsBookDetail() throws Exception {
		String xml = H + "<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:db=\"http://www.douban.com/xmlns/\" xmlns:gd=\"http://schemas.google.com/g/2005\">"
				+ "<id>http://api.douban.com/book/subject/1220562</id><title>T</title><link href=\"http://api.douban.com/book/subject/1220562\" rel=\"self\"/>"
				+ "<link href=\"http://img/spic/s1.jpg\" rel=\"image\"/><db:attribute name=\"isbn10\">7543632608</db:attribute><db:attribute name=\"isbn13\">97875436326</db:attribute>"
				+ "<db:attribute name=\"author\">A1</db:attribute><db:attribute name=\"author\">A2</db:attribute><db:attribute name=\"price\">29.00</db:attribute>"
				+ "<db:attribute name=\"publisher\">P</db:attribute><db:attribute name=\"author-intro\">AI</db:attribute><gd:rating average=\"8.5\" numRaters=\"100\"/>"
				+ "<summary>S</summary><db:tag count=\"5\" name=\"小说\"/><db:tag count=\"1\" name=\"a-very-long-tag\"/></entry>";
		// parseDetail is private and static, so it is reached by reflection and invoked with a
		// null target.
		Method m = Class.forName("com.weldavo.itaoshu.loader.DetailLoaderThread").getDeclaredMethod("parseDetail", InputStream.class);
		m.setAccessible(true);
		BookDetail d = (BookDetail) m.invoke(null, new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// The id is the last path segment of the entry's id URL.
		assertEquals("1220562", d.getId());
		assertEquals("T", d.getTitle());
		assertEquals("http://api.douban.com/book/subject/1220562", d.getUrl());
		assertEquals("http://img/spic/s1.jpg", d.getStatus());
		// Both author attributes are joined with a comma into the isbn field; isbn10 goes to
		// shareUrl, price to category, the image link to status and numRaters to word count.
		assertEquals("A1,A2", d.getIsbn());
		assertEquals("7543632608", d.getShareUrl());
		assertEquals("29.00", d.getCategory());
		assertEquals("P", d.getPublisher());
		assertEquals(8.5f, d.getRating(), 0f);
		assertEquals(100, d.getWordCount());
		assertEquals("S", d.getShortIntro());
		// Of the two db:tag elements, only the first one, 小说, is kept as a label.
		assertEquals(1, d.getLabels().size());
		assertEquals("小说", d.getLabels().get(0).getName());
	}

	@Test
	public void doubanV2JsonFillsSearchAndIsbnPages() throws Exception {
		String book = "{\"id\":\"1\",\"title\":\"T\",\"author\":[\"A\",\"B\"],\"publisher\":\"P\",\"pubdate\":\"2011-1\",\"summary\":\"S\",\"price\":\"29.00元\","
				+ "\"image\":\"http://img/s.jpg\",\"isbn13\":\"9787000000001\",\"rating\":{\"max\":10,\"average\":\"8.0\"},\"tags\":[{\"count\":1,\"name\":\"x\"}],\"images\":{\"small\":\"s\"}}";
		// The boolean selects the shape: false parses a search reply with a books array, true a
		// single book body.
		Method m = XmlLoadThread.class.getDeclaredMethod("parseListPage", InputStream.class, boolean.class);
		m.setAccessible(true);
		JSListPageModel search = (JSListPageModel) m.invoke(null,
				new ByteArrayInputStream(("{\"count\":1,\"start\":0,\"total\":25,\"books\":[" + book + "]}").getBytes("UTF-8")), false);
		// The reply's total, 25, is the result count, while count is the number of books in this
		// reply.
		assertEquals(25, search.getTotal());
		assertEquals(1, search.getCount());
		JSListItemModel b = search.getBooks().get(0);
		assertEquals("1", b.getId());
		assertEquals("B", b.getAuthor()[1]);
		assertEquals("P", b.getPublisher());
		assertEquals("2011-1", b.getPubdate());
		assertEquals("S", b.getSummary());
		assertEquals("29.00元", b.getPrice());
		assertEquals("http://img/s.jpg", b.getImage());
		assertEquals("9787000000001", b.getIsbn13());
		// Parsed as a single book, the body becomes a one-book page titled after that book, with a
		// total of 1.
		JSListPageModel isbn = (JSListPageModel) m.invoke(null, new ByteArrayInputStream(book.getBytes("UTF-8")), true);
		assertEquals("T", isbn.getTitle());
		assertEquals(1, isbn.getTotal());
		assertEquals("T", isbn.getBooks().get(0).getTitle());
	}
}
