// Stand-in for the Douban book API on api.douban.com: v1 Atom XML over HTTP (/book/subject/<id>
// and its /reviews, read by loader/DetailLoaderThread and util/XmlLoadThread) and v2 JSON over
// HTTPS (/v2/book/search by q or tag, /v2/book/isbn/<isbn>, read into model/JSListPageModel).
package com.weldavo.stubserver;

import static com.weldavo.stubserver.StubServer.attrs;
import static com.weldavo.stubserver.StubServer.el;
import static com.weldavo.stubserver.StubServer.img;
import static com.weldavo.stubserver.StubServer.xml;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldavo.stubserver.Data.Book;
import com.weldavo.stubserver.Data.Review;
import com.weldavo.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DoubanApi {
	private final Data d;

	DoubanApi(Data d) {
		this.d = d;
	}

	void handle(Req r) throws Exception {
		String[] p = r.path.split("/");
		if (r.path.startsWith("/v2/book/search")) {
			search(r);
		} else if (r.path.startsWith("/v2/book/isbn/") && p.length == 5) {
			Book b = d.book(p[4]);
			if (b == null)
				error(r, 404, 6000, "book_not_found");
			else
				StubServer.json(r, 200, json(b));
		} else if (r.path.startsWith("/book/subject/") && d.book(p[3]) != null) {
			if (p.length == 4)
				subject(r, d.book(p[3]));
			else if (p.length == 5 && p[4].equals("reviews"))
				reviews(r, d.book(p[3]));
			else
				StubServer.notFound(r);
		} else {
			StubServer.notFound(r);
		}
	}

	private static void error(Req r, int status, int code, String msg) throws Exception {
		JsonObject o = new JsonObject();
		o.addProperty("msg", msg);
		o.addProperty("code", code);
		o.addProperty("request", r.method + " " + r.path);
		StubServer.json(r, status, o);
	}

	/** Books matching every word of q (title, author, publisher, tag or ISBN), or having the tag. */
	private void search(Req r) throws Exception {
		String q = r.param("q", "").trim().toLowerCase(Locale.ROOT), tag = r.param("tag", "").trim();
		if (q.isEmpty() && tag.isEmpty()) {
			error(r, 400, 106, "q and tag can't be empty");
			return;
		}
		List<Book> found = new ArrayList<Book>();
		for (Book b : d.books) {
			String text = (b.title + " " + b.author + " " + b.publisher + " " + b.tags + " " + b.isbn13 + " "
					+ Data.isbn10(b.isbn13)).toLowerCase(Locale.ROOT);
			boolean match = tag.isEmpty() || b.tags.contains(tag);
			for (String w : q.split("\\s+"))
				match &= text.contains(w);
			if (match)
				found.add(b);
		}
		int start = Math.max(0, r.intParam("start", 0)), count = Math.min(100, Math.max(0, r.intParam("count", 20)));
		JsonArray books = new JsonArray();
		for (Book b : found.subList(Math.min(start, found.size()), Math.min(found.size(), start + count)))
			books.add(json(b));
		JsonObject o = new JsonObject();
		o.addProperty("count", books.size());
		o.addProperty("start", start);
		o.addProperty("total", found.size());
		o.add("books", books);
		StubServer.json(r, 200, o);
	}

	private static JsonObject json(Book b) {
		JsonObject o = new JsonObject();
		o.addProperty("id", b.id);
		o.addProperty("isbn10", Data.isbn10(b.isbn13));
		o.addProperty("isbn13", b.isbn13);
		o.addProperty("title", b.title);
		// The subtitle is always empty in this stub, while the Douban API gives a book's real
		// subtitle where it has one.
		o.addProperty("subtitle", "");
		JsonArray authors = new JsonArray();
		b.author.forEach(authors::add);
		o.add("author", authors);
		o.addProperty("publisher", b.publisher);
		o.addProperty("pubdate", b.pubdate);
		o.addProperty("price", b.price + "元");
		JsonObject rating = new JsonObject();
		rating.addProperty("max", 10);
		rating.addProperty("numRaters", b.raters);
		rating.addProperty("average", String.valueOf(b.rating));
		rating.addProperty("min", 0);
		o.add("rating", rating);
		JsonArray tags = new JsonArray();
		for (int i = 0; i < b.tags.size(); i++) {
			JsonObject t = new JsonObject();
			// Tag counts are made up from the rater count, not counted per tag as on Douban: with
			// 900 raters the tags get 450, 300, 225 and so on.
			t.addProperty("count", tagCount(b, i));
			t.addProperty("name", b.tags.get(i));
			t.addProperty("title", b.tags.get(i));
			tags.add(t);
		}
		o.add("tags", tags);
		o.addProperty("image", b.cover);
		JsonObject images = new JsonObject();
		// All three sizes point at the same cover URL in this stub, unlike the Douban API, which
		// gives a separate image for each size.
		for (String size : new String[] { "small", "medium", "large" })
			images.addProperty(size, b.cover);
		o.add("images", images);
		o.addProperty("url", "https://api.douban.com/v2/book/" + b.id);
		o.addProperty("alt", AppApi.v1Url(b));
		o.addProperty("summary", b.summary);
		o.addProperty("author_intro", b.authorIntro);
		return o;
	}

	/** How many raters gave the i-th tag: fewer for each later tag. */
	private static int tagCount(Book b, int i) {
		return b.raters / (i + 2);
	}

	private void subject(Req r, Book b) throws Exception {
		StringBuilder sb = new StringBuilder("<entry xmlns=\"http://www.w3.org/2005/Atom\">");
		sb.append(el("id", AppApi.v1Url(b))).append(el("title", b.title));
		for (String au : b.author)
			sb.append("<author>").append(el("name", au)).append("</author>");
		sb.append("<link" + attrs("rel", "self", "href", AppApi.v1Url(b)) + "/>");
		sb.append("<link" + attrs("rel", "alternate", "href", "http://book.douban.com/subject/" + b.id + "/") + "/>");
		sb.append("<link" + attrs("rel", "image", "href", b.cover) + "/>");
		sb.append(el("summary", b.summary));
		String[][] attrs = { { "isbn10", Data.isbn10(b.isbn13) }, { "isbn13", b.isbn13 }, { "title", b.title },
				{ "price", b.price + "元" }, { "publisher", b.publisher }, { "pubdate", b.pubdate },
				{ "author-intro", b.authorIntro } };
		for (String au : b.author)
			sb.append("<attribute" + attrs("name", "author") + ">").append(StubServer.esc(au)).append("</attribute>");
		for (String[] kv : attrs)
			sb.append("<attribute" + attrs("name", kv[0]) + ">").append(StubServer.esc(kv[1])).append("</attribute>");
		for (int i = 0; i < b.tags.size(); i++)
			sb.append("<tag" + attrs("count", tagCount(b, i), "name", b.tags.get(i)) + "/>");
		sb.append("<rating" + attrs("min", 0, "numRaters", b.raters, "average", b.rating, "max", 10) + "/>");
		xml(r, sb.append("</entry>"));
	}

	/** Reviews feed, start-index counting from 1, max-results per page. */
	private void reviews(Req r, Book b) throws Exception {
		int start = Math.max(1, r.intParam("start-index", 1)), max = Math.max(1, r.intParam("max-results", 10));
		List<Review> all = b.reviews;
		StringBuilder sb = new StringBuilder("<feed xmlns=\"http://www.w3.org/2005/Atom\">");
		sb.append(el("title", b.title + "的评论")).append(el("totalResults", all.size())).append(el("startIndex", start))
				.append(el("itemsPerPage", max));
		for (Review v : all.subList(Math.min(all.size(), start - 1), Math.min(all.size(), start - 1 + max))) {
			sb.append("<entry>").append(el("id", "http://api.douban.com/review/" + v.id)).append(el("title", "评《" + b.title + "》"));
			sb.append("<author>").append(el("name", v.user)).append("<link" + attrs("rel", "icon", "href", img("user", v.id)) + "/>");
			sb.append("</author>").append(el("summary", v.text)).append(el("published", v.time));
			sb.append("<link" + attrs("rel", "alternate", "href", "http://book.douban.com/review/" + v.id + "/") + "/></entry>");
		}
		xml(r, sb.append("</feed>"));
	}
}
