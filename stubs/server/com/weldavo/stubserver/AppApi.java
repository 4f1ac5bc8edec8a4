// Stand-in for the app's own backend (shop/server/books/cms/cms.shop/catalog/app/book.bookstore/
// book.bookvendor .example:6080, /opencms/opencms/product/...): home page, topics, rank lists,
// prices, orders, messages, feedback and the book-sharing community, answered in the XML that
// util/XmlLoadThread, util/Tools and push/core/MsgRequestService parse. Also serves /img/ and /page/.
package com.weldavo.stubserver;

import static com.weldavo.stubserver.StubServer.attrs;
import static com.weldavo.stubserver.StubServer.el;
import static com.weldavo.stubserver.StubServer.esc;
import static com.weldavo.stubserver.StubServer.img;
import static com.weldavo.stubserver.StubServer.page;
import static com.weldavo.stubserver.StubServer.pages;
import static com.weldavo.stubserver.StubServer.xml;

import com.weldavo.stubserver.Data.Book;
import com.weldavo.stubserver.Data.Line;
import com.weldavo.stubserver.Data.Msg;
import com.weldavo.stubserver.Data.Order;
import com.weldavo.stubserver.Data.Rec;
import com.weldavo.stubserver.Data.Shop;
import com.weldavo.stubserver.Data.Topic;
import com.weldavo.stubserver.Data.WUser;
import com.weldavo.stubserver.StubServer.Req;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AppApi {
	static final String BASE_URL = "http://books.example:6080/opencms/opencms/product/android/android-I/";
	static final int PAGE = 10;
	/** Seconds an order (status 10) can still be changed before the shop handles it. */
	static final int CHANGE_WINDOW = 1800;
	private final Data d;

	AppApi(Data d) {
		this.d = d;
	}

	void handle(Req r) throws Exception {
		if (r.path.startsWith("/img/")) {
			StubServer.image(r);
			return;
		}
		if (r.path.startsWith("/page/")) {
			html(r);
			return;
		}
		switch (r.path.substring(r.path.lastIndexOf('/') + 1)) {
		case "x_new_page_home.jsp": home(r); break;
		case "user_register.jsp": xml(r, "<user" + attrs("id", d.nextUser++) + "/>"); break;
		case "x_new_topic_list.jsp":
		case "new_topic_list.jsp": topics(r); break;
		case "x_new_topic_detail.jsp": topicDetail(r); break;
		case "x_new_commend_list.jsp": commendList(r); break;
		case "x_new_commend_count.jsp": commendCount(r); break;
		case "top.jsp": rank(r); break;
		case "show_book_relative.jsp": relative(r); break;
		case "new_book_prices_extend.jsp": prices(r); break;
		case "new_book_review.jsp": review(r); break;
		case "show_hot_tags.jsp": hotTags(r); break;
		case "x_new_book_intro.jsp": intro(r); break;
		case "list.jsp": digests(r); break;
		case "detail.jsp": digest(r); break;
		case "e_new_store_order.jsp": submitOrder(r); break;
		case "e_new_order_list.jsp": orders(r); break;
		case "e_new_order_cancle.jsp": orderAction(r, "cancle_order"); break;
		case "e_new_order_continue.jsp": orderAction(r, "continue_order"); break;
		case "e_new_order_updstatus.jsp": orderAction(r, "go_order"); break;
		case "poll.jsp": poll(r); break;
		case "notify.jsp":
			d.delivered.addAll(List.of(r.param("msgId", "").split(",")));
			xml(r, "<result><errcode>0</errcode></result>");
			break;
		case "send.jsp": feedback(r); break;
		case "sns_book_recommend.jsp": recommend(r); break;
		case "sns_user_action.jsp": praise(r); break;
		case "sns_user_book_list.jsp": userBooks(r); break;
		case "sns_latest_book_list.jsp": recommenders(r, "new_recommend", null); break;
		case "sns_pop_book_list.jsp": recommenders(r, "popularity_recommend", null); break;
		case "sns_friend_book_list.jsp": recommenders(r, "friends_recommend", r.param("friends", "")); break;
		default: StubServer.notFound(r);
		}
	}

	/** `<page type="error">`: a toast, or the result of an order action (code 0 = success). */
	private static void result(Req r, String type, int code, String info) throws Exception {
		xml(r, "<page" + attrs("type", type, "name", "") + "><ercode" + attrs("name", code) + "/><erinfo" + attrs("name", info) + "/></page>");
	}

	private static String paged(String type, String name, String elementType, int pageNo, int total, CharSequence items) {
		return "<page" + attrs("type", type, "name", name, "elementcount", 1) + "><element"
				+ attrs("type", elementType, "currpageindex", pageNo, "totalpage", total) + ">" + items + "</element></page>";
	}

	static String v1Url(Book b) {
		return "http://api.douban.com/book/subject/" + b.id;
	}

	/** Every book attribute the list parsers read. */
	private String bookAttrs(Book b) {
		String best = null;
		for (Shop s : d.shops)
			if (Data.stock(s, b) > 0 && (best == null || Double.parseDouble(Data.price(s, b)) < Double.parseDouble(best)))
				best = Data.price(s, b);
		return attrs("iconurl", b.cover, "itemurl", v1Url(b), "title", b.title, "price", b.price, "preferential",
				best == null ? b.price : best, "bookid", "400:" + b.id, "isbn", b.isbn13, "publisher", b.publisher,
				"author", Data.authors(b), "rating", b.rating, "evaluation", b.raters, "summary", b.summary,
				"pubdate", b.pubdate, "action", "detail");
	}

	private String bookList(String type, String name, int pageNo, List<Book> books) {
		StringBuilder sb = new StringBuilder();
		for (Book b : page(books, pageNo, PAGE))
			sb.append("<item").append(bookAttrs(b)).append("/>");
		return paged(type, name, "booklist", pageNo, pages(books.size(), PAGE), sb);
	}

	private void home(Req r) throws Exception {
		StringBuilder sb = new StringBuilder("<page" + attrs("type", "home", "name", "首页", "elementcount", 2) + ">");
		sb.append("<element type=\"categorygallery\">");
		for (Data.Link l : d.home.banners)
			sb.append("<item" + attrs("id", l.id, "action", l.action, "itemurl", l.url, "cover", img("banner", l.id), "title", l.title) + "/>");
		sb.append("</element><element type=\"categorylist\">");
		for (Data.Link l : d.home.grid)
			sb.append("<item" + attrs("id", l.id, "action", l.action, "desc", l.desc, "iconurl", img("grid", l.id), "itemurl",
					l.url, "title", l.title) + "/>");
		xml(r, sb.append("</element></page>"));
	}

	private void topics(Req r) throws Exception {
		List<Topic> all = new ArrayList<Topic>(d.topics);
		all.sort(Comparator.comparing((Topic t) -> t.start).reversed());
		int p = r.intParam("pageNo", 0);
		StringBuilder sb = new StringBuilder();
		for (Topic t : page(all, p, PAGE))
			sb.append("<item" + attrs("iconurl", img("topic", t.id), "itemurl", BASE_URL + "x_new_topic_detail.jsp?id=" + t.id, "title",
					t.title, "action", "newPage", "starttime", t.start, "time", t.start, "bookintro", t.intro) + "/>");
		xml(r, paged("topiclist", "专题", "topiclist", p, pages(all.size(), PAGE), sb));
	}

	private void topicDetail(Req r) throws Exception {
		for (Topic t : d.topics)
			if (t.id == r.intParam("id", -1)) {
				StringBuilder sb = new StringBuilder("<page" + attrs("type", "topicdetail", "name", t.title, "elementcount", 2) + ">");
				sb.append("<element" + attrs("type", "topicinfo", "detail", t.detail, "cover", img("topic", t.id)) + "/>");
				sb.append("<element type=\"booklist\">");
				for (String id : t.books)
					sb.append("<item").append(bookAttrs(d.book(id))).append("/>");
				xml(r, sb.append("</element></page>"));
				return;
			}
		result(r, "error", 1, "专题不存在");
	}

	private void commendList(Req r) throws Exception {
		List<Book> all = new ArrayList<Book>(d.books);
		all.sort(Comparator.comparingInt((Book b) -> b.commend).thenComparingInt(b -> b.raters).reversed());
		int p = r.intParam("pageNo", 0);
		StringBuilder sb = new StringBuilder();
		for (Book b : page(all, p, PAGE))
			sb.append("<item" + bookAttrs(b) + attrs("intro", b.summary, "total_commendation", b.commend) + "/>");
		xml(r, paged("commend", "推荐", "commend", p, pages(all.size(), PAGE), sb));
	}

	private void commendCount(Req r) throws Exception {
		Book b = d.book(r.param("bookId"));
		if (b != null)
			b.commend++;
		result(r, "error", b == null ? 1 : 0, b == null ? "图书不存在" : String.valueOf(b.commend));
	}

	/** Rank list of a category (top_id 2000-2035), most rated first. */
	private void rank(Req r) throws Exception {
		int cat = r.intParam("top_id", -1);
		List<Book> all = new ArrayList<Book>();
		for (Book b : d.books)
			if (b.cats.contains(cat))
				all.add(b);
		all.sort(Comparator.comparingInt((Book b) -> b.raters).reversed());
		Data.Category c = d.category(cat);
		xml(r, bookList("ranklist", c == null ? "排行榜" : c.name.replace(" ", ""), r.intParam("pageNo", 0), all));
	}

	/** Books sharing tags or an author with the given one, closest first. */
	private void relative(Req r) throws Exception {
		final Book book = d.book(r.param("bookid"));
		final Map<Book, Integer> score = new HashMap<Book, Integer>();
		for (Book b : d.books) {
			if (book == null || b == book)
				continue;
			int n = 0;
			for (String t : b.tags)
				n += book.tags.contains(t) ? 1 : 0;
			for (String au : b.author)
				n += book.author.contains(au) ? 2 : 0;
			if (n > 0)
				score.put(b, n);
		}
		List<Book> all = new ArrayList<Book>(score.keySet());
		all.sort(Comparator.comparingInt((Book b) -> score.get(b)).thenComparingInt(b -> b.raters).reversed());
		xml(r, bookList("ranklist", "相关图书", r.intParam("pageNo", 0), all));
	}

	private void prices(Req r) throws Exception {
		Book b = d.book(r.param("id"));
		if (b == null)
			b = d.book(r.param("isbn"));
		List<Shop> shops = new ArrayList<Shop>();
		for (Shop s : d.shops)
			if (b != null && Data.stock(s, b) >= 0)
				shops.add(s);
		final Book book = b;
		shops.sort(Comparator.comparingDouble(s -> Double.parseDouble(Data.price(s, book))));
		StringBuilder items = new StringBuilder();
		Shop best = null;
		for (Shop s : shops) {
			int stock = Data.stock(s, b);
			if (best == null && stock > 0)
				best = s;
			items.append("<item" + attrs("shop", s.name, "delivertime", s.deliverTime, "deliverprice", s.fee, "cancelInfo",
					"满" + s.freeOver + "元免运费", "iconurl", img("shop", s.id), "price", Data.price(s, b), "itemurl",
					shopPage(s, b), "action", "magazine", "shopid", s.id, "shopstatus", stock > 0 ? 1 : 0,
					"delpriceforfree", s.freeOver, "singledelprice", s.fee) + "/>");
		}
		xml(r, "<page" + attrs("type", "detail", "name", b == null ? "" : b.title, "elementcount", 1) + "><element"
				+ attrs("type", "priceInfo", "weibobookurl", best == null ? "" : shopPage(best, b), "weibostorename",
						best == null ? "" : best.name) + ">" + items + "</element></page>");
	}

	private static String shopPage(Shop s, Book b) {
		return "http://books.example:6080/page/shop/" + s.id + "/" + b.id + ".html";
	}

	/** A review chosen from a book's review list, by the review URL's last part. */
	private void review(Req r) throws Exception {
		String url = r.param("review_url", "");
		String rid = url.replaceAll("/+$", "");
		rid = rid.substring(rid.lastIndexOf('/') + 1);
		for (Book b : d.books)
			for (Data.Review v : b.reviews)
				if (v.id.equals(rid)) {
					xml(r, "<page" + attrs("type", "bookView", "name", b.title, "elementcount", 1) + "><element"
							+ attrs("usericon", img("user", v.id), "username", v.user, "bookintro", v.text,
									"date", v.time.substring(0, 10), "time", v.time.substring(11, 16)) + "/></page>");
					return;
				}
		result(r, "error", 1, "书评不存在");
	}

	/** A book's introduction page (type bookIntro): cover, summary and the author's introduction. */
	private void intro(Req r) throws Exception {
		Book b = d.book(r.param("bookid"));
		if (b == null) {
			result(r, "error", 1, "图书不存在");
			return;
		}
		xml(r, "<page" + attrs("type", "bookIntro", "name", b.title, "elementcount", 1) + "><element" + attrs("iconurl", b.cover,
				"bookintro", b.summary + (b.authorIntro == null || b.authorIntro.isEmpty() ? "" : "\n作者简介：" + b.authorIntro)) + "/></page>");
	}

	/** The books' tags, most used first. */
	private void hotTags(Req r) throws Exception {
		final Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Book b : d.books)
			for (String t : b.tags)
				count.merge(t, 1, Integer::sum);
		List<String> tags = new ArrayList<String>(count.keySet());
		tags.sort(Comparator.comparingInt((String t) -> count.get(t)).reversed());
		StringBuilder sb = new StringBuilder("<tags>");
		for (String t : tags.subList(0, Math.min(tags.size(), r.intParam("size", 20))))
			sb.append("<tag" + attrs("name", t, "url", img("tag", Integer.toHexString(t.hashCode()))) + "/>");
		xml(r, sb.append("</tags>"));
	}

	private void digests(Req r) throws Exception {
		int cat = r.intParam("category", 100), p = r.intParam("pageNo", 0);
		List<Data.Digest> all = new ArrayList<Data.Digest>();
		for (Data.Digest g : d.digests)
			if (g.category == cat)
				all.add(g);
		StringBuilder sb = new StringBuilder();
		for (Data.Digest g : page(all, p, PAGE))
			sb.append("<item" + attrs("title", g.title, "action", "newPage", "picurl", img("digest", g.id), "summary",
					g.content.length() > 30 ? g.content.substring(0, 30) + "…" : g.content, "time", g.time, "url",
					"http://app.example:6080/opencms/opencms/product/android/android-I/abstract/detail.jsp?id=" + g.id) + "/>");
		xml(r, paged("digest_list", "书摘", "digest_list", p, pages(all.size(), PAGE), sb));
	}

	private void digest(Req r) throws Exception {
		for (Data.Digest g : d.digests)
			if (g.id == r.intParam("id", -1)) {
				xml(r, "<page" + attrs("type", "digest_detail", "name", g.title, "elementcount", 1) + "><element>" + el("name", g.title)
						+ el("content", g.content) + el("picurl", img("digest", g.id)) + el("time", g.time) + "</element></page>");
				return;
			}
		result(r, "error", 1, "书摘不存在");
	}

	/** Cart submit: one order per shop from the posted bookid/booknum/bookprice/sourceid lines. */
	private void submitOrder(Req r) throws Exception {
		List<String> ids = r.all("bookid"), nums = r.all("booknum"), prices = r.all("bookprice"), sources = r.all("sourceid");
		if (r.param("signer", "").isEmpty() || r.param("phone", "").isEmpty() || r.param("address", "").isEmpty()) {
			result(r, "error", 1, "请填写收货人、电话和地址");
			return;
		}
		if (ids.isEmpty() || ids.size() != nums.size()) {
			result(r, "error", 1, "购物车中没有图书");
			return;
		}
		Map<Shop, Order> byShop = new LinkedHashMap<Shop, Order>();
		for (int i = 0; i < ids.size(); i++) {
			String id = ids.get(i);
			Shop s = d.shop(id.substring(0, Math.max(0, id.indexOf('_'))));
			Book b = d.book(id);
			int num = 0;
			try {
				num = Integer.parseInt(nums.get(i).trim());
			} catch (NumberFormatException e) {
				// stays 0
			}
			if (s == null || b == null || Data.stock(s, b) < 0 || num <= 0) {
				result(r, "error", 1, "商品信息有误：" + id);
				return;
			}
			Order o = byShop.get(s);
			if (o == null) {
				byShop.put(s, o = new Order());
				o.shop = s;
			}
			Line l = new Line();
			l.book = b;
			l.num = num;
			l.price = i < prices.size() && !prices.get(i).isEmpty() ? prices.get(i) : Data.price(s, b);
			l.sourceid = i < sources.size() ? sources.get(i) : "";
			o.lines.add(l);
		}
		for (Order o : byShop.values()) {
			o.id = d.nextOrder++;
			o.no = Data.now("yyyyMMdd") + String.format("%05d", o.id);
			o.created = Data.millis();
			o.userid = r.param("userid", "");
			o.signer = r.param("signer");
			o.phone = r.param("phone");
			o.address = r.param("address").replace("#spliter#", "/");
			o.street = r.param("street", "");
			o.invtitle = r.param("needinv", "0").equals("1") ? r.param("invtitle", "") : "";
			o.dtime = r.intParam("dtime", 3);
			o.status = 10;
			for (Line l : o.lines) {
				int stock = Data.stock(o.shop, l.book);
				l.inStock = stock >= l.num;
				if (l.inStock)
					o.shop.stock.put(l.book.id, stock - l.num);
				else
					o.status = 11;
			}
			d.orders.add(o);
			notice(o, o.status == 11 ? "您的订单" + o.no + "中有图书缺货，请确认是否继续下单" : "您的订单" + o.no + "已提交");
		}
		result(r, "error", 0, "订单提交成功");
	}

	/** Status 10 turns to 20 (processing) once the change window has passed. */
	private int status(Order o) {
		if (o.status == 10 && timeLeft(o) == 0)
			setStatus(o, 20);
		return o.status;
	}

	private static int timeLeft(Order o) {
		long passed = (Data.millis() - o.created) / 1000;
		return o.status == 10 ? (int) Math.max(0, CHANGE_WINDOW - passed) : 0;
	}

	private static String statusText(int status) {
		return status == 10 ? "待确认" : status == 11 ? "部分缺货" : status == 20 ? "处理中" : "已取消";
	}

	private void setStatus(Order o, int status) {
		o.status = status;
		notice(o, "您的订单" + o.no + "状态已变为：" + statusText(status));
	}

	private void notice(Order o, String text) {
		Msg m = new Msg();
		m.id = "N" + d.nextMsg++;
		m.userid = o.userid;
		m.order = o.no;
		m.title = "订单通知";
		m.time = Data.now("yyyy-MM-dd HH:mm:ss");
		m.content = text;
		d.notices.add(m);
	}

	private void orders(Req r) throws Exception {
		List<Order> all = new ArrayList<Order>(d.orders);
		all.sort(Comparator.comparingInt((Order o) -> o.id).reversed());
		int size = Math.max(1, r.intParam("pageSize", 5)), p = r.intParam("pageNo", 0);
		StringBuilder sb = new StringBuilder();
		for (Order o : page(all, p, size)) {
			int status = status(o);
			double sum = 0;
			for (Line l : o.lines)
				sum += l.inStock ? Double.parseDouble(l.price) * l.num : 0;
			int fare = sum >= o.shop.freeOver ? 0 : o.shop.fee;
			String remark = (o.invtitle.isEmpty() ? "" : "发票抬头：" + o.invtitle + "#r#n") + "送货时间："
					+ (o.dtime == 1 ? "周一到周五" : o.dtime == 2 ? "周六日以及公众节假日" : "时间不限");
			sb.append("<item" + attrs("id", o.id, "action", "go_model_page", "shop", o.shop.name, "shopid", o.shop.id, "ordernum", o.no, "fare",
					fare, "service", o.shop.service, "summary", remark, "ordertime",
					Data.format("yyyy-MM-dd HH:mm:ss", o.created),
					"orderstatus", status, "orderStatusDesc", statusText(status), "receiver", o.signer, "address",
					o.address + o.street, "phonenum", o.phone, "timeleft", timeLeft(o), "expressinfo", "", "storeordernum",
					"S" + o.shop.id + "-" + o.no) + ">");
			for (Line l : o.lines)
				sb.append("<book" + attrs("bookid", l.book.id, "name", l.book.title, "desc", l.book.summary, "iconurl", l.book.cover,
						"price", l.price, "count", l.num, "bookurl", v1Url(l.book), "shopstatus", l.inStock ? "有货" : "缺货",
						"author", Data.authors(l.book), "publisher", l.book.publisher, "rating", l.book.rating, "evaluation",
						l.book.raters, "isbn", l.book.isbn13, "sourceid", l.sourceid) + "/>");
			sb.append("</item>");
		}
		xml(r, paged("my_order", "订单管理", "my_order_list", p, pages(all.size(), size), sb));
	}

	/** Cancel (any open order), continue (status 11, drops the missing books) or order now (status 10). */
	private void orderAction(Req r, String type) throws Exception {
		Order o = null;
		for (Order x : d.orders)
			if (x.no.equals(r.param("order_no")))
				o = x;
		int status = o == null ? -1 : status(o);
		boolean ok = type.equals("cancle_order") ? status == 10 || status == 11
				: type.equals("continue_order") ? status == 11 : status == 10;
		if (!ok) {
			result(r, type, 1, o == null ? "订单不存在" : "订单" + statusText(status) + "，不能进行此操作");
			return;
		}
		if (type.equals("cancle_order")) {
			for (Line l : o.lines)
				if (l.inStock)
					o.shop.stock.merge(l.book.id, l.num, Integer::sum);
			setStatus(o, 0);
		} else {
			o.lines.removeIf(l -> !l.inStock);
			setStatus(o, o.lines.isEmpty() ? 0 : 20);
		}
		result(r, type, 0, "操作成功");
	}

	/** Messages not yet delivered to eid: order notices (code 1) and articles (code 2); 0 = all. */
	private void poll(Req r) throws Exception {
		String eid = r.param("eid", "");
		for (Order o : d.orders)
			status(o);
		Set<String> codes = new HashSet<String>(List.of(r.param("msgType", "0").split(",")));
		boolean all = codes.contains("0");
		StringBuilder sb = new StringBuilder();
		int n = 0;
		if (!eid.isEmpty() && !eid.equals("-1")) {
			if (all || codes.contains("1"))
				for (Msg m : d.notices)
					if (m.userid.equals(eid) && !d.delivered.contains(m.id)) {
						sb.append("<item" + attrs("id", m.id, "type", 1, "sender", m.order) + ">" + el("title", m.title)
								+ el("time", m.time) + el("content", m.content) + "</item>");
						n++;
					}
			if (all || codes.contains("2"))
				for (Data.Article t : d.articles) {
					String id = "A" + t.id + "-" + eid;
					if (!d.delivered.contains(id)) {
						sb.append("<item" + attrs("id", id, "type", 2, "sender", "爱淘书") + ">" + el("title", t.title)
								+ el("date", t.date) + el("content", t.content) + el("picurl", t.picurl)
								+ el("desturl", t.desturl) + "</item>");
						n++;
					}
				}
		}
		xml(r, "<message" + attrs("count", n) + ">" + sb + "</message>");
	}

	private void feedback(Req r) throws Exception {
		if (r.param("message", "").trim().isEmpty()) {
			xml(r, "<result><errcode>1</errcode><errinfo>反馈内容不能为空</errinfo></result>");
			return;
		}
		d.feedbacks.add(new String[] { r.param("name", ""), r.param("qq", ""), r.param("message", "") });
		xml(r, "<result><errcode>0</errcode><errinfo>感谢您的反馈（第" + d.feedbacks.size() + "条）</errinfo></result>");
	}

	/** sns_book_recommend: the Weibo user (sina_<id>) recommends a book after sharing it. */
	private void recommend(Req r) throws Exception {
		Book b = d.book(r.param("bookId"));
		if (b == null)
			b = d.book(r.param("isbn"));
		String uid = r.param("uid", "");
		WUser u = d.wuser(uid);
		if (u == null && uid.matches(".*_\\d+")) {
			u = new WUser();
			u.id = Long.parseLong(uid.substring(uid.lastIndexOf('_') + 1));
			u.friends = new ArrayList<Long>();
			u.recs = new ArrayList<Rec>();
			u.gender = "n";
			u.location = u.description = "";
			u.name = uid;
			u.avatar = img("avatar", u.id);
			d.weiboUsers.add(u);
		}
		if (b == null || u == null) {
			result(r, "error", 1, "推荐失败");
			return;
		}
		if (r.param("nickname") != null)
			u.name = r.param("nickname");
		if (r.param("picUrl") != null)
			u.avatar = r.param("picUrl");
		Rec rec = new Rec();
		rec.book = b.id;
		rec.time = Data.now("yyyy-MM-dd HH:mm");
		u.recs.add(rec);
		result(r, "error", 0, "推荐成功");
	}

	private void praise(Req r) throws Exception {
		WUser u = d.wuser(r.param("uid"));
		if (u != null)
			u.praise++;
		xml(r, "<page" + attrs("type", "share", "name", "", "elementcount", 1) + "><element" + attrs("type", "praise", "praise",
				u == null ? 0 : u.praise) + "/></page>");
	}

	/** One user's recommended books, latest first. */
	private void userBooks(Req r) throws Exception {
		WUser u = d.wuser(r.param("uid"));
		List<Rec> recs = new ArrayList<Rec>(u == null ? List.<Rec>of() : u.recs);
		recs.sort(Comparator.comparing((Rec x) -> x.time).reversed());
		int p = r.intParam("pageNo", 0);
		StringBuilder sb = new StringBuilder();
		for (Rec x : page(recs, p, PAGE))
			sb.append("<item").append(bookAttrs(d.book(x.book))).append("/>");
		xml(r, "<page" + attrs("type", "share", "name", u == null ? "" : u.name, "elementcount", 1) + "><element" + attrs("type",
				"book_list", "praise", u == null ? 0 : u.praise, "currpageindex", p, "totalpage", pages(recs.size(), PAGE))
				+ ">" + sb + "</element></page>");
	}

	/** Users who recommended books: latest, most praised, or among the posted friends. */
	private void recommenders(Req r, String type, String friends) throws Exception {
		Set<String> wanted = friends == null ? null : new HashSet<String>();
		for (String f : friends == null ? new String[0] : friends.split(","))
			wanted.add(f.substring(f.lastIndexOf('_') + 1).trim());
		List<WUser> all = new ArrayList<WUser>();
		for (WUser u : d.weiboUsers)
			if (!u.recs.isEmpty() && (wanted == null || wanted.contains(String.valueOf(u.id))))
				all.add(u);
		Comparator<WUser> latest = Comparator.comparing(u -> last(u).time);
		all.sort(type.equals("popularity_recommend")
				? Comparator.comparingInt((WUser u) -> u.praise).thenComparing(latest).reversed() : latest.reversed());
		int p = r.intParam("pageNo", 0);
		StringBuilder sb = new StringBuilder();
		for (WUser u : page(all, p, PAGE)) {
			Book b = d.book(last(u).book);
			sb.append("<item" + attrs("userid", "sina_" + u.id, "username", u.name, "userimageurl", u.avatar, "praise", u.praise,
					"recommendbookcount", u.recs.size(), "lastrecommendbookname", b.title, "lastrecommendbookiconurl", b.cover,
					"lastrecommendtime", last(u).time) + "/>");
		}
		xml(r, "<page" + attrs("type", "recommend", "name", "书友推荐", "elementcount", 1) + "><element" + attrs("type", type,
				"itemcount", all.size(), "totalpage", pages(all.size(), PAGE), "currpageindex", p) + ">" + sb + "</element></page>");
	}

	private static Rec last(WUser u) {
		Rec last = u.recs.get(0);
		for (Rec x : u.recs)
			if (x.time.compareTo(last.time) >= 0)
				last = x;
		return last;
	}

	/** A JSON object of strings (HTML-safe: no quote of either kind is left in it). */
	private static String json(Object... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
		return new Gson().toJson(m);
	}

	private static String call(String method, String arg, String label) {
		return "<button onclick=\"itaoshu." + method + "('" + esc(arg) + "')\">" + label + "</button>";
	}

	/** Web pages the app opens in its browser: articles, the magazine and shop offers. */
	private void html(Req r) throws Exception {
		String[] p = r.path.replace(".html", "").split("/");
		String title = null, body = "";
		if (p.length == 4 && p[2].equals("article"))
			for (Data.Article t : d.articles)
				if (String.valueOf(t.id).equals(p[3])) {
					title = t.title;
					body = "<p>" + esc(t.content) + "</p>";
				}
		if (p.length == 4 && p[2].equals("magazine")) {
			title = "本月书讯";
			for (Topic t : d.topics)
				body += "<p>" + esc(t.title) + "：" + esc(t.intro) + "</p>";
			// The first topic's first book, with a link to its category's list in the shop and the calls into
			// the app's bridge.
			Book b = d.book(d.topics.get(0).books.get(0));
			String book = json("bookid", b.id, "bookname", b.title, "iconurl", b.cover, "presss", b.publisher, "author",
					Data.authors(b), "price", b.price, "rating", b.rating, "evaluation", b.raters, "url", v1Url(b), "isbn",
					b.isbn13, "sourceid", 400);
			body += "<p>" + esc(b.title) + " <a href=\"itaoshu://onlineshop/"
					+ URLEncoder.encode(json("url", BASE_URL + "top/top.jsp?top_id=" + b.cats.get(0)), "UTF-8") + "\">同类畅销</a>"
					+ call("mag_tryRead", json("url", BASE_URL + "x_new_book_intro.jsp?bookid=400:" + b.id), "试读")
					+ call("mag_collect", book, "收藏") + call("mag_share", book, "分享") + call("mag_gotoDetail", book, "详情")
					+ "</p>";
		}
		if (p.length == 5 && p[2].equals("shop") && d.shop(p[3]) != null && d.book(p[4]) != null) {
			Shop s = d.shop(p[3]);
			Book b = d.book(p[4]);
			title = s.name + " - " + b.title;
			body = "<p>价格：" + Data.price(s, b) + "元</p><p>" + (Data.stock(s, b) > 0 ? "有货" : "缺货") + "，" + s.deliverTime
					+ "送达</p>";
		}
		if (title == null) {
			StubServer.notFound(r);
			return;
		}
		StubServer.send(r.ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
