// Stand-in data for the test server: the catalogue read from data.json (books, shops, categories,
// topics, home page, digests, Weibo users, articles) and the state the server's calls change
// (registered users, orders, queued messages, Weibo statuses).
package com.weldavo.stubserver;

import com.google.gson.Gson;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Data {
	static final class Book {
		String id, title, publisher, pubdate, isbn13, price, summary, authorIntro, cover;
		List<String> author, tags;
		List<Integer> cats;
		float rating;
		int raters, commend;
		List<Review> reviews;
	}
	static final class Review { String id, user, text, time; }
	static final class Shop { int id, fee, freeOver; String name, deliverTime, service; double discount; Map<String, Integer> stock; }
	static final class Category { int id; String name; }
	static final class Topic { int id; String title, intro, start, detail; List<String> books; }
	static final class Link { int id; String title, desc, action, url; }
	static final class Home { List<Link> banners, grid; }
	static final class Digest { int id, category; String title, content, time; }
	static final class Rec { String book, time; }
	static final class WUser {
		long id;
		String name, description, gender, location, avatar;
		List<Long> friends;
		int praise, statuses;
		List<Rec> recs;
	}
	static final class Article { int id; String title, content, date, picurl, desturl; }

	// Loaded from data.json
	List<Book> books;
	List<Shop> shops;
	List<Category> categories;
	List<Topic> topics;
	Home home;
	List<Digest> digests;
	List<WUser> weiboUsers;
	long weiboAccount;
	String weiboToken;
	List<Article> articles;

	// Changed by the calls
	static final class Line { Book book; int num; String price, sourceid; boolean inStock; }
	static final class Order {
		int id, dtime, status;
		long created;
		String no, userid, signer, phone, address, street, invtitle;
		Shop shop;
		List<Line> lines = new ArrayList<Line>();
	}
	static final class Msg { String id, userid, title, time, content, order; }
	static final class Status { long id, user, created; String text; }

	transient int nextUser = 100001, nextOrder = 1, nextMsg = 1;
	transient List<Order> orders = new ArrayList<Order>();
	transient List<Msg> notices = new ArrayList<Msg>();
	transient Set<String> delivered = new HashSet<String>();
	transient List<Status> statuses = new ArrayList<Status>();
	/** Feedback as sent: name, qq, message. */
	transient List<String[]> feedbacks = new ArrayList<String[]>();

	/** Read from the project's directory, where the tests run. */
	static Data load() throws Exception {
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/com/weldavo/stubserver/data.json"))) {
			return new Gson().fromJson(in, Data.class);
		}
	}

	/** Accepts "3000001", "400:3000001" and "101_400:3000001". */
	Book book(String id) {
		if (id == null)
			return null;
		id = id.substring(id.lastIndexOf(':') + 1);
		for (Book b : books)
			if (b.id.equals(id) || b.isbn13.equals(id) || isbn10(b.isbn13).equals(id))
				return b;
		return null;
	}

	Shop shop(String id) {
		for (Shop s : shops)
			if (String.valueOf(s.id).equals(id))
				return s;
		return null;
	}

	/** Accepts "sina_2000002", "_2000002" and "2000002". */
	WUser wuser(String uid) {
		if (uid == null)
			return null;
		uid = uid.substring(uid.lastIndexOf('_') + 1).trim();
		for (WUser u : weiboUsers)
			if (String.valueOf(u.id).equals(uid))
				return u;
		return null;
	}

	Category category(int id) {
		for (Category c : categories)
			if (c.id == id)
				return c;
		return null;
	}

	/** Price at a shop, from its discount on the list price, e.g. "21.84". */
	static String price(Shop s, Book b) {
		return String.format("%.2f", Double.parseDouble(b.price) * s.discount);
	}

	static int stock(Shop s, Book b) {
		Integer n = s.stock.get(b.id);
		return n == null ? -1 : n;
	}

	static String authors(Book b) {
		return String.join(",", b.author);
	}

	static String isbn10(String isbn13) {
		String body = isbn13.substring(3, 12);
		int sum = 0;
		for (int i = 0; i < 9; i++)
			sum += (10 - i) * (body.charAt(i) - '0');
		int check = (11 - sum % 11) % 11;
		return body + (check == 10 ? "X" : String.valueOf(check));
	}

	/** Wall-clock time (java.time, so test sandboxes that fake System's clock leave it alone). */
	static long millis() {
		return java.time.Instant.now().toEpochMilli();
	}

	static String now(String pattern) {
		return format(pattern, millis());
	}

	static String format(String pattern, long time) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date(time));
	}
}
