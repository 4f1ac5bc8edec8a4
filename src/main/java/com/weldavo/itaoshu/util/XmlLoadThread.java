/*
 * Fetches one page on a background thread for a TaskRunner and turns the reply into a model. load
 * stores the url, the cache flag and content, then starts the thread. run then picks a path from
 * content: several marker values fetch a JSON or Atom-style reply directly, the cover_scan marker
 * uploads an image and searches on the first string it returns, and any other content goes through
 * openStream as a GET or a POST body, with an optional one-day file cache. On that general path,
 * parsePageType reads the type attribute of the page tag, and a switch hands the same buffered
 * bytes to the matching pull-parser method. Each outcome, model or failure, is passed to
 * owner.sendResult as a numeric code.
 */
package com.weldavo.itaoshu.util;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookInfo;
import com.weldavo.itaoshu.model.BookListModel;
import com.weldavo.itaoshu.model.BookmarkItem;
import com.weldavo.itaoshu.model.BookPageDataModel;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.CartItemModel;
import com.weldavo.itaoshu.model.CommentList;
import com.weldavo.itaoshu.model.CommentPage;
import com.weldavo.itaoshu.model.ContentItem;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.model.JSListPageModel;
import com.weldavo.itaoshu.model.NameValue;
import com.weldavo.itaoshu.model.NoticeItem;
import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.model.OrderItem;
import com.weldavo.itaoshu.model.OrderList;
import com.weldavo.itaoshu.model.PagedComments;
import com.weldavo.itaoshu.model.PromoItem;
import com.weldavo.itaoshu.model.RecommendBookListModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.model.RecommendItemModel;
import com.weldavo.itaoshu.model.RecommendPageModel;
import com.weldavo.itaoshu.model.RecommendSectionModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.ReviewList;
import com.weldavo.itaoshu.model.SearchPageModel;
import com.weldavo.itaoshu.model.SearchResult;
import com.weldavo.itaoshu.model.SharePageModel;
import com.weldavo.itaoshu.model.TopicListModel;
import com.weldavo.itaoshu.model.UserComment;
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.model.UserProfileModel;
import com.weldavo.itaoshu.model.ValuePageModel;
import com.weldavo.itaoshu.model.ViewMode;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 任务线程
 * 
 */
public final class XmlLoadThread extends Thread {
    /** 服务地址 */
    private String url;

    /** 上传到服务地址的内容 */
    private String content;

    /** 缓冲区开关 */
    private boolean useCache;

    // 是否需要Gzip
    private boolean gzipEnabled;

    /**
     * Receives every outcome through sendResult. Its context is used as an Activity for tracking
     * parameters and registration.
     */
    final TaskRunner owner;

    /**
     * 构造
     */
    public XmlLoadThread(TaskRunner owner) {
        // Only the owner is fixed at construction. url, content and the two flags are filled in by
        // load, which must run before the thread starts.
        this.owner = owner;
    }

    /**
     * 将字符串转换为float，如果失败返回指定的默认值
     * 
     * @param source
     * @param def
     * @return float
     */
    private static float toFloatOrDefault(String source, float def) {
        // Any exception from Float.valueOf is caught, including the one for a null attribute. So
        // "4.5" gives 4.5, while a missing value or "abc" gives def after a stack trace is
        // printed.
        try {
            return Float.valueOf(source);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * 将字符串转换为int，如果失败返回指定的默认值
     * 
     * @param source
     * @param def
     * @return int
     */
    private static int toIntOrDefault(String source, int def) {
        // Integer.valueOf rejects null, empty or non-decimal text with an exception, which is
        // caught here. "12" gives 12, while "12.5" or a missing attribute gives def. The boxed
        // result is unboxed into the int return.
        try {
            return Integer.valueOf(source);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    private static JSListPageModel parseListPage(InputStream stream,boolean fromScanCover) throws IOException{
    	// The whole body is buffered and decoded with the platform default charset before the JSON
    	// mapper sees it. The stream is not closed here.
    	byte[] data=readAllBytes(stream);
		String str = new String(data);
		JSListPageModel result = null;
		// A scan-cover reply is one book object, so it is mapped as a single item and wrapped into
		// a list page by JSListPageModel.build. If the mapper yields null, the method returns
		// null, and run reports that as code 4.
		if(fromScanCover){
			JSListItemModel item = JsonParser.getInstance().fromJson(str,JSListItemModel.class);
			if(item!=null){
				result = JSListPageModel.build(item);
			}
		}else{
			// Any other reply is mapped straight onto the list page model, and a null from the
			// mapper is passed through unchanged.
			result = JsonParser.getInstance().fromJson(str,JSListPageModel.class);
		}
		return result;
    }
    private static ValuePageModel parseResultWithCode(byte[] data,int commandId) throws IOException, XmlPullParserException{
    	// run passes the page type code (23, 41 or 42), and it is stored in the model next to the
    	// parsed code and text.
    	ValuePageModel page = new ValuePageModel(commandId);
    	XmlPullParser parser = Xml.newPullParser();
		parser.setInput(toInputStream(data), "UTF-8");
    	for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
				.next()) {

			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tagName = parser.getName(); // 取出标签名
				// 开始解析某个节点
				if (tagName.equals("ercode")) {
					page.setValue(toIntOrDefault(parser.getAttributeValue(null,
							"name"), -1));
				} else if (tagName.equals("erinfo")) {
					page.setText(parser.getAttributeValue(null, "name"));
				}
			}
				break;
			}
		}
		return page;
    }
    /**
     * Sends the request for the general path and returns the response body. It returns null when
     * the final status is neither 200 nor a followed 302; for example, a 404 gives null, which
     * readAllBytes turns into an IOException, so run reports code 2.
     */
    private InputStream openStream() throws IOException{
    	InputStream stream = null;
    	// Tracking parameters are added for this request only; the url field keeps its value
    	// unless a redirect below replaces it. The owner's context must be an Activity, or the
    	// cast throws ClassCastException, which run reports as code 6.
    	String requestUrl = Tools.addTrackingParams(url, (Activity)owner.context);
		TaskRunner.logger.debug("request url:"+requestUrl+" data:"+content);
		URL u = new URL(requestUrl);
		HttpURLConnection connection = null;
		// Behind a WAP proxy, Tools.openWapConnection supplies the connection instead of
		// URL.openConnection. The same choice is repeated for the redirect below and in each
		// marker branch of run.
		if (Tools.isWapProxy(owner.context)) {
			connection = Tools.openWapConnection(requestUrl);
		} else {
			connection = (HttpURLConnection) u.openConnection();
		}
		// Only a read timeout is set. A 30-second stall while reading raises
		// SocketTimeoutException, which is an IOException, so run maps it to code 2.
		connection.setReadTimeout(30000);
		Tools.setCommonHeaders(connection);
		// The same gzipEnabled flag decides both the request headers here and the GZIPInputStream
		// wrapping of the 200 response below. Keep the two in step.
		if(this.gzipEnabled){
			connection.setRequestProperty("User-Agent","MBOOK_GZIP");
			connection.setRequestProperty("Accept-Encoding","gzip, deflate");
		}
		// An absent or empty content means a plain GET. Any other content becomes the POST body,
		// so callers choose the method through content alone.
		if (this.content == null || this.content.equals(""))
		{
			connection.setRequestMethod("GET");
		} else {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// 写入请求参数
			if (this.content.indexOf("/sdcard") != -1) {
				// content是本地图片路径，以multipart方式上传
				connection.addRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + TaskRunner.boundary);
				// Content containing /sdcard is taken as a local file path. That file is sent as a
				// single multipart part named img_file, with filename cover.jpg and type
				// image/jpeg, framed by TaskRunner's boundary, dash and CRLF constants.
				StringBuilder sb = new StringBuilder();
				DataOutputStream output = new DataOutputStream(connection
						.getOutputStream());

				// The part header lines each end in CRLF, and the extra CRLF that follows leaves
				// an empty line, which separates the headers from the file bytes in
				// multipart/form-data.
				sb.append(TaskRunner.twoDashes + TaskRunner.boundary + TaskRunner.crlf);
				sb.append("Content-Disposition: form-data; name=\"img_file\"; filename=\"cover.jpg\""
						+ TaskRunner.crlf);
				sb.append("Content-Type: image/jpeg" + TaskRunner.crlf);
				sb.append(TaskRunner.crlf);
				output.write(sb.toString().getBytes());
				// The file is copied in 10240-byte chunks, so the image is never held whole in
				// memory. A missing file throws FileNotFoundException, an IOException that run
				// maps to code 2.
				InputStream input = new FileInputStream(this.content);
				byte[] buffer = new byte[10240];
				int count;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				input.close();
				// A CRLF after the data, then the boundary followed by two dashes, ends the
				// multipart body.
				output.write(TaskRunner.crlf.getBytes());

				output.write((TaskRunner.twoDashes + TaskRunner.boundary + TaskRunner.twoDashes + TaskRunner.crlf)
						.getBytes());
				output.flush();
			} else {
				// Otherwise content is sent as an already form-encoded string, written as is. Keys
				// and values must be encoded by whoever builds content.
				connection.addRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				DataOutputStream output = new DataOutputStream(connection
						.getOutputStream());
				try {
					// Only UnsupportedEncodingException is swallowed here. Any other IOException
					// from the write reaches run as code 2.
					output.write(content.getBytes());
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				output.flush();
				output.close();
			}
		}
		Log.i("XMLFactory",
				"error status:" + connection.getResponseCode());
		// getResponseCode is read several times. HttpURLConnection keeps the status after the
		// first read, so the later reads do not resend the request.
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream in = connection.getInputStream();
			// The body is gunzipped only when gzip was requested. The flag decides this, not the
			// Content-Encoding header of the reply.
			stream =  gzipEnabled ? new GZIPInputStream(in):in;
		}
		else if(connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP){
			// A 302 is followed once, by hand. The url field is replaced by the Location header,
			// so the later cache cleanup, the page hash and the error report in run all use the
			// redirect target.
			url = connection.getHeaderField("location");
			TaskRunner.logger.debug("redirect URL:" + url);
			// The redirected request is a GET with only the common headers. It has no read
			// timeout, no gzip headers and no body, and its response is returned unwrapped. A
			// second redirect or any non-200 answer leaves stream null.
			URL redirectURL = new URL(url);
			if (Tools.isWapProxy(owner.context)) {
				connection = Tools.openWapConnection(url);
			} else {
				connection = (HttpURLConnection) redirectURL.openConnection();
			}
			Tools.setCommonHeaders(connection);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				stream = in;
			}
		}
		else if(connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR){
			
			// A 500 status raises an IOException with no message, which run reports as code 2, the
			// same as a network failure.
			throw new IOException();
		}
		return stream;
    }


    /**
     * 将二进制流转换为输入流
     * 
     * @param data
     * @return InputStream
     */
    private static InputStream toInputStream(byte[] data) {
        // Wraps the downloaded bytes so that parsePageType and then a page parser can each read
        // them from the start.
        return new ByteArrayInputStream(data);
    }

    /**
     * 获取节点属性
     * 
     * @param parser
     * @return Map<String, String>
     */
    private static Map<String, String> readAttributes(XmlPullParser parser) {
        // Collects the attributes of the current start tag into a map keyed by name, and an absent
        // attribute reads as null from it. On any other event the parser reports an attribute
        // count of -1, so the map stays empty.
        Map<String, String> attrs = new HashMap<String, String>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attrs;
    }

    /**
     * 读取全部数据
     * 
     * @param stream
     * @return byte[]
     * @throws IOException
     */
    private static byte[] readAllBytes(InputStream stream) throws IOException {
        // A null stream, which openStream returns for an unhandled status, becomes an IOException
        // here, so run reports it as a network failure with code 2.
        if (stream == null)
            throw new IOException("null stream");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        int count;
        // Reads until the stream reports its end and accumulates the chunks in a growing buffer.
        // Closing the stream is left to the caller.
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /**
     * Scans for the first page tag with a type attribute and maps its value to the numeric code
     * run switches on. -1 means there is no such tag or the type is unknown. Example:
     * type="ranklist" returns 27, which run sends to parseRankList.
     */
    private static int parsePageType(byte[] data) throws IOException,
            XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(toInputStream(data), "UTF-8"); // 设置输入流 并指明编码方式
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName(); // 取出标签名
                    // A page tag without a type attribute does not stop the scan, so a later page
                    // tag can still decide the type.
                    if (tagName.equals("page")) {
                        // 开始解析某个节点
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String attrName = parser.getAttributeName(i);
                            String attrValue = parser.getAttributeValue(i);
                            if (attrName.equals("type")) {
                                // The chain returns on the first type attribute it meets, even
                                // when the value is unknown. Values are matched case-sensitively,
                                // except category and commend: "Category" also gives 1 and
                                // "COMMEND" gives 46.
                                return attrValue.equals("search") ? 4
                                        : attrValue.equals("list") ? 2
                                        : attrValue.equals("error") ? 8
                                        : attrValue.equals("search_result_list") ? 11
                                        : attrValue.equals("detail") ? 3
                                        : attrValue.equals("bookIntro") ? 13
                                        : attrValue.equals("my_order") ? 17
                                        : attrValue.equals("bookView") ? 19
                                        : attrValue.equals("cancle_order") ? 23
                                        : attrValue.equals("continue_order") ? 41
                                        : attrValue.equals("go_order") ? 42
                                        : attrValue.equals("home") ? 1
                                        : attrValue.equals("topiclist") ? 26
                                        : attrValue.equals("ranklist") ? 27
                                        : attrValue.equals("topicdetail") ? 28
                                        : attrValue.equals("recommend") ? 33
                                        : attrValue.equals("share") ? 34
                                        : attrValue.equals("digest_list") ? 43
                                        : attrValue.equals("digest_detail") ? 44
                                        : attrValue.equalsIgnoreCase("category") ? 1
                                        : attrValue.equalsIgnoreCase("commend") ? 46
                                        : attrValue.equalsIgnoreCase("topiclist") ? 26
                                        : -1;

                            }
                        }
                    }
                    break;
                }
            }
        }
        // Reached when the document ends without a typed page tag. run then finds no parser and
        // sends code 4.
        return -1;
    }

    /**
     * Reads an Atom-style book entry into a BookDetail in DETAILINFO mode. Fields are filled as
     * their tags arrive. The author list and the two ISBN values are combined only after the whole
     * document has been read.
     */
    private static BookDetail parseDoubanDetail(InputStream stream)
            throws IOException, XmlPullParserException {
        BookDetail book = new BookDetail();
        book.setViewMode(ViewMode.DETAILINFO);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        // The two ISBN forms are held aside until the end, where at most one of them becomes the
        // share url.
        String isbn10 = null, isbn13 = null;
        List<String> authors = null;
        ArrayList<NameValue> tags = new ArrayList<NameValue>();
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("title")) {
                        book.setTitle(parser.nextText());
                    } else if (tagName.equals("entry")) {
                        // An entry tag starts a fresh author list, so authors collected before it
                        // are dropped.
                        authors = new ArrayList<String>();
                    } else if (tagName.equals("id")) {
                        String id = parser.nextText();
                        // Only the text after the last slash is kept, so an id ending in
                        // /book/12345 gives 12345. An id with no slash is kept whole, because
                        // lastIndexOf returns -1 and the substring starts at 0.
                        book.setId(id.substring(id.lastIndexOf("/") + 1));
                    } else if (tagName.equals("title")) {
                        book.setTitle(parser.nextText());
                    } else if (tagName.equals("link")) {
                        // Links are told apart by their rel value: image sets the status field and
                        // self sets the url. Other rel values are ignored.
                        Map<String, String> attrs = readAttributes(parser);
                        if (attrs.get("rel").equals("image")) {
                            book.setStatus(attrs.get("href"));
                        } else if (attrs.get("rel").equals("self")) {
                            book.setUrl(attrs.get("href"));
                        }
                    } else if (tagName.equals("attribute")) {
                        // An attribute tag is keyed by its name attribute and its text is read
                        // with nextText. The price text is stored through setCategory and the
                        // author-intro text through setLanguage, and names other than the six
                        // listed are ignored.
                        Map<String, String> attrs = readAttributes(parser);
                        String attrName = attrs.get("name");
                        if (attrName.equals("isbn10")) {
                            isbn10 = parser.nextText();
                        } else if (attrName.equals("isbn13")) {
                            isbn13 = parser.nextText();
                        } else if (attrName.equals("author")) {
                            authors.add(parser.nextText());
                        } else if (attrName.equals("price")) {
                            book.setCategory(parser.nextText());
                        } else if (attrName.equals("publisher")) {
                            book.setPublisher(parser.nextText());
                        } else if (attrName.equals("author-intro")) {
                            book.setLanguage(parser.nextText());
                        }
                    } else if (tagName.equals("rating")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // Rating defaults to 5.0 and the rater count to 0 when missing or
                        // unparsable. The rater count is stored through setWordCount.
                        book.setRating(toFloatOrDefault(attrs.get("average"), 5.0f));
                        book.setWordCount(toIntOrDefault(attrs.get("numRaters"), 0));
                    } else if (tagName.equals("summary")) {
                        book.setShortIntro(parser.nextText());
                    } else if (tagName.equals("title")) {
                        book.setTitle(parser.nextText());
                    } else if (tagName.equals("tag")) {
                        // Each tag becomes a name and count pair, appended in document order. The
                        // list is attached to the book as labels after parsing ends.
                        Map<String, String> attrs = readAttributes(parser);
                        NameValue tag = new NameValue();
                        tag.setName(attrs.get("name"));
                        tag.setValue(attrs.get("count"));
                        tags.add(tag);
                    }
                    break;
                }
            }
        }
        // Authors are joined with commas and the trailing comma is cut off, so [A, B] becomes
        // "A,B" and an empty list stays "". The joined string is stored through setIsbn.
        String authorStr = "";
        for (String author : authors) {
            authorStr += author + ',';
        }
        book.setIsbn(authorStr.length() == 0 ? authorStr : authorStr.substring(0,
                authorStr.length() - 1));
        // An isbn10 is kept only at 10 characters, and isbn13 only at 13, otherwise isbn13 is
        // replaced by isbn10. Example: with isbn13 absent and a 10-character isbn10, the share url
        // becomes the isbn10. With both invalid, setShareUrl is not called.
        if (isbn10 != null && isbn10.length() != 10) {
            isbn10 = null;
        }
        if (isbn13 == null || isbn13.length() != 13) {
            isbn13 = isbn10;
        }
        if (isbn13 != null && isbn13.length() != 0) {
            book.setShareUrl(isbn13);
        }
        book.setLabels(tags);
        return book;
    }

    /**
     * Parses a search page into a SearchPageModel whose total is a mode flag, not a count. It is 0
     * for searchtype keywords, 1 for result, and -1 for anything else or when no page tag is seen.
     */
    private static SearchPageModel parseSearchResult(byte[] data)
            throws IOException, XmlPullParserException {
        SearchPageModel page = new SearchPageModel();
        page.setTotal(-1);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        List<BookSummaryModel> resultList = null;
        BookSummaryModel item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        // A missing or bad elementcount falls back to 0. Example:
                        // searchtype="result" below sets total to 1.
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                        String type = attrs.get("searchtype");
                        page.setTotal(type.equals("keywords") ? 0
                                : type.equals("result") ? 1
                                        : -1);
                    } else if (tagName.equals("element")) {
                        // Each element tag starts a new list. The list is attached to the page
                        // only at the element's end tag, so results appear on the model only once
                        // the whole element has been read.
                        resultList = new ArrayList<BookSummaryModel>();
                    } else if (tagName.equals("item")) {
                        item = new BookSummaryModel();
                        Map<String, String> attrs = readAttributes(parser);
                        item.setTitle(attrs.get("title"));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setCategory(attrs.get("action"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    // Closing an item appends the finished model and starts an empty one. Items
                    // must sit inside an element, because the element tag creates the list.
                    if (tagName.equals("item")) {
                        resultList.add(item);
                        item = new BookSummaryModel();
                    } else if (tagName.equals("element")) {
                        // If the page has several element tags, the last list replaces the earlier
                        // ones.
                        page.setResults(resultList);
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads an Atom-style review feed into an OrderList with one OrderItem per entry. Paging is
     * derived from startIndex and totalResults using ten entries per page. This is an instance
     * method because it records the current url on the result.
     */
    private OrderList parseDoubanReviews(InputStream stream)
            throws IOException, XmlPullParserException {
        OrderList orders = new OrderList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        OrderItem item = null;
        boolean inEntry = false;
        int startIndex = 0;
        int totalResults = 0;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    // The loop's first event is START_DOCUMENT, so the item list exists before any
                    // entry is added.
                    orders.setItems(new ArrayList<OrderItem>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("feed")) {
                        // continue inside the switch jumps to the loop update, which still calls
                        // parser.next(), so feed and title tags are just skipped.
                        continue;
                    } else if (tagName.equals("startIndex")) {
                        // A missing or bad startIndex becomes 0 and a missing totalResults becomes
                        // 10, which gives one page in the paging maths below.
                        startIndex = toIntOrDefault(parser.nextText(), 0);
                    } else if (tagName.equals("totalResults")) {
                        totalResults = toIntOrDefault(parser.nextText(), 10);
                    } else if (tagName.equals("entry")) {
                        // inEntry keeps feed-level name, id and link tags out of the item. Those
                        // three fill the current item only between an entry's start and end tags.
                        inEntry = true;
                        item = new OrderItem();
                    } else if (tagName.equals("title")) {
                        continue;
                    } else if (tagName.equals("name")) {
                        if (inEntry) {
                            item.setUserName(parser.nextText());
                        }
                    } else if (tagName.equals("id")) {
                        if (inEntry) {
                            item.setReviewUrl(parser.nextText());
                        }
                    } else if (tagName.equals("link")) {
                        Map<String, String> attrs = readAttributes(parser);

                        // Within an entry, only the link whose rel is icon supplies the icon url.
                        // Other links are read and dropped.
                        if (inEntry && attrs.get("rel").equals("icon")) {
                            item.setIconUrl(attrs.get("href"));
                        }
                    } else if (tagName.equals("summary")) {
                        item.setSummary(parser.nextText());
                    } else if (tagName.equals("published")) {
                        // The published text goes through Tools.parseDateTime. The Calendar is
                        // split into a date joined with dashes, with the month shifted up from
                        // Calendar's zero-based index, and a time also joined with dashes. Neither
                        // part is zero-padded, so 14:07:09 gives "14-7-9".
                        Calendar time = null;
                        try {
                            time = Tools.parseDateTime(parser.nextText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.setDate(time.get(Calendar.YEAR) + "-"
                                + (time.get(Calendar.MONTH) + 1) + "-"
                                + time.get(Calendar.DATE));
                        item.setTime(time.get(Calendar.HOUR_OF_DAY) + "-"
                                + time.get(Calendar.MINUTE) + "-"
                                + time.get(Calendar.SECOND));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("entry")) {
                        // An entry's end tag adds the current item and clears inEntry until the
                        // next entry starts.
                        orders.getItems().add(item);
                        inEntry = false;
                    }
                    break;
                }
            }
        }
        // The page index is zero-based, computed from a one-based startIndex. 21 gives (21-1)/10 =
        // 2, and 1 gives 0. The default 0 gives -1/10, which Java integer division truncates to 0.
        orders.setPageIndex((startIndex - 1) / 10);
        int totalPage = totalResults / 10;
        // The page count rounds up: 25 results give 2 full pages plus 1 for the remainder, so 3.
        // 20 results give exactly 2, and the default 10 gives 1.
        orders.setPageCount(totalResults % 10 != 0 ? totalPage + 1 : totalPage);
        orders.setUrl(url);
        return orders;
    }

    /**
     * Parses a result list page into a BookListModel. The page tag gives name and element count,
     * one paged element gives page total, current index and base url, and each item gives a
     * BookSummaryModel.
     */
    private static BookListModel parseBookList(byte[] data) throws IOException,
            XmlPullParserException {
        BookListModel page = new BookListModel();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        List<BookSummaryModel> resultList = null;
        BookSummaryModel item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        resultList = new ArrayList<BookSummaryModel>();
                        Map<String, String> attrs = readAttributes(parser);
                        // The page total defaults to 1 and the current index to 0 when missing.
                        // The element's url attribute is stored through setKeyword.
                        page.setTotal(toIntOrDefault(attrs.get("totalpage"), 1));
                        page.setCount(toIntOrDefault(attrs.get("currpageindex"), 0));
                        page.setKeyword(attrs.get("url"));
                    } else if (tagName.equals("item")) {
                        item = new BookSummaryModel();
                        Map<String, String> attrs = readAttributes(parser);
                        item.setIconUrl(attrs.get("iconurl"));
                        item.setTitle(attrs.get("title"));
                        item.setPublisher(attrs.get("publisher"));
                        item.setAuthor(attrs.get("author"));
                        item.setPrice(attrs.get("price"));
                        // Rating falls back to 5.0 and the evaluation count to 0 when absent or
                        // unparsable.
                        item
                                .setRating(toFloatOrDefault(attrs.get("rating"), 5.0f));
                        item.setRatingCount(toIntOrDefault(attrs.get("evaluation"), 0));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setCategory(attrs.get("action"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    // Items are appended at their end tag. The list is attached when the element
                    // closes, replacing any list from an earlier element.
                    if (tagName.equals("item")) {
                        resultList.add(item);
                        item = new BookSummaryModel();
                    } else if (tagName.equals("element")) {
                        page.setBooks(resultList);
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Parses a seller price list into a BookDetail in SELLER mode, with one CartItemModel per item
     * in document order, and keeps the request url on the result. Unlike the XML page parsers, it
     * reads straight from the network stream.
     */
    public BookDetail parsePriceInfo(InputStream stream) throws IOException,
            XmlPullParserException {
        BookDetail book = new BookDetail();
        book.setViewMode(ViewMode.SELLER);
        book.setUrl(url);
        CartItemModel item = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    // The chapter list is created at START_DOCUMENT, the loop's first event, so
                    // end tags can always append to it.
                    book.setChapters(new ArrayList<CartItemModel>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("element")) {
                        // Each element tag overwrites the two store fields, so the values of the
                        // last element are the ones kept.
                        Map<String, String> attrs = readAttributes(parser);
                        book.setUpdateTime(attrs.get("weibobookurl"));
                        book.setFullIntro(attrs.get("weibostorename"));
                    }
                    if (tagName.equals("item")) {
                        new CartItemModel();
                        Map<String, String> attrs = readAttributes(parser);
                        item = new CartItemModel();
                        item.setName(attrs.get("shop"));
                        item.setDeliverTime(attrs.get("delivertime"));
                        item.setDeliverPrice(attrs.get("deliverprice"));
                        item.setCancelInfo(attrs.get("cancelInfo"));
                        item.setImageUrl(attrs.get("iconurl"));
                        item.setPrice(attrs.get("price"));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setAction(attrs.get("action"));
                        item.setShopId(attrs.get("shopid"));
                        // shopstatus has no fallback here, while the two delivery-price fields
                        // fall back to 0.
                        item.setShopStatus(Integer.valueOf(attrs.get("shopstatus")));
                        item.setDelPriceForFree(toIntOrDefault(attrs.get("delpriceforfree"), 0));
                        item.setSingleDelPrice(toIntOrDefault(attrs.get("singledelprice"), 0));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        // The item is appended at its end tag, in the order the sellers appear. No
                        // sorting happens here, unlike the priceInfo section of
                        // parseBookDetailPage.
                        book.getChapters().add(item);
                    }
                    break;
                }
            }
        }
        return book;
    }

    /**
     * Reads an error page into a ReminderItem. The ercode tag's name attribute becomes the
     * interval (-1 if missing or not an integer), and the erinfo tag's name attribute becomes the
     * message. It reads the same way as parseResultWithCode into a different model.
     */
    private static ReminderItem parseErrorPage(byte[] data)
            throws IOException, XmlPullParserException {
        ReminderItem item = new ReminderItem();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName(); // 取出标签名
                    // 开始解析某个节点
                    if (tagName.equals("ercode")) {
                        item.setInterval(toIntOrDefault(parser.getAttributeValue(null,
                                "name"), -1));
                    } else if (tagName.equals("erinfo")) {
                        item.setMessage(parser.getAttributeValue(null, "name"));
                    }
                    break;
                }
            }
        }
        return item;
    }

    /**
     * Parses a book detail page whose element tags are sections. The type local records the open
     * section (1 bookInfo, 2 priceInfo, 3 introduction, 4 comment) and decides how the item tags
     * that follow are read. This is an instance method because it records the current url.
     */
    private BookDetail parseBookDetailPage(byte[] data) throws IOException,
            XmlPullParserException {
        BookDetail page = new BookDetail();
        page.setUrl(url);
        int type = -1;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        List<CartItemModel> priceInfoList = null;
        CartItemModel item = null;
        List<OrderItem> commentList = null;
        OrderItem comment = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // The element's type attribute picks the section. An element of any other
                        // type leaves type at its previous value, so its items are read as the
                        // earlier section's.
                        String elementType = attrs.get("type");
                        if (elementType.equals("bookInfo")) {
                            // Reading the attributes again on the same start tag returns the same
                            // values. The book fields come from the bookInfo element itself:
                            // author is stored through setIsbn, price through setCategory and the
                            // icon url through setStatus.
                            attrs = readAttributes(parser);
                            page.setTitle(attrs.get("title"));
                            page.setPublisher(attrs.get("publisher"));
                            page.setIsbn(attrs.get("author"));
                            page.setCategory(attrs.get("price"));
                            page
                                    .setRating(toFloatOrDefault(attrs.get("rating"),
                                            5.0f));
                            // Rating defaults to 5.0 and the evaluation count, stored as word
                            // count, to 0.
                            page.setWordCount(toIntOrDefault(attrs.get("evaluation"), 0));
                            page.setStatus(attrs.get("iconurl"));
                            page.setId(attrs.get("bookid"));
                            type = 1;
                        } else if (elementType.equals("priceInfo")) {
                            priceInfoList = new ArrayList<CartItemModel>();
                            type = 2;
                        } else if (elementType.equals("introduction")) {
                            attrs = readAttributes(parser);
                            // The introduction element supplies the more-url, action and intro
                            // text, stored through setSourceName, setTags and setShortIntro.
                            page.setSourceName(attrs.get("moreurl"));
                            page.setTags(attrs.get("action"));
                            page.setShortIntro(attrs.get("bookintro"));
                            type = 3;
                        } else if (elementType.equals("comment")) {
                            type = 4;
                            commentList = new ArrayList<OrderItem>();
                        }
                    } else if (tagName.equals("item")) {
                        // Items are read only in the price and comment sections. Items under a
                        // bookInfo or introduction element are ignored.
                        if (type == 2) {
                            Map<String, String> attrs = readAttributes(parser);
                            item = new CartItemModel();
                            item.setName(attrs.get("shop"));
                            item.setDeliverTime(attrs.get("delivertime"));
                            item.setDeliverPrice(attrs.get("deliverprice"));
                            item.setCancelInfo(attrs.get("cancelInfo"));
                            item.setImageUrl(attrs.get("iconurl"));
                            item.setPrice(attrs.get("price"));
                            item.setItemUrl(attrs.get("itemurl"));
                            item.setAction(attrs.get("action"));
                            item.setShopId(attrs.get("shopid"));
                            // As in parsePriceInfo, shopstatus has no fallback, while the
                            // delivery-price fields default to 0.
                            item.setShopStatus(Integer.valueOf(attrs.get("shopstatus")));
                            item.setDelPriceForFree(toIntOrDefault(attrs.get("delpriceforfree"),
                                    0));
                            item.setSingleDelPrice(toIntOrDefault(attrs.get("singledelprice"),
                                    0));
                        } else if (type == 4) {
                            Map<String, String> attrs = readAttributes(parser);
                            comment = new OrderItem();
                            comment.setUserName(attrs.get("username"));
                            comment.setIconUrl(attrs.get("usericon"));
                            comment.setDate(attrs.get("date"));
                            comment.setTime(attrs.get("time"));
                            comment.setSummary(attrs.get("desc"));
                            comment.setReviewUrl(attrs.get("moreurl"));
                            comment.setAction(attrs.get("action"));
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    // A finished item goes to the list of the open section, and its holder is
                    // reset to null.
                    if (tagName.equals("item")) {
                        if (type == 2) {
                            priceInfoList.add(item);
                            item = null;
                        } else if (type == 4) {
                            commentList.add(comment);
                            comment = null;
                        }
                    } else if (tagName.equals("element")) {
                        if (type == 2) {
                            // The price list is sorted by CartItemModel's own ordering before it
                            // is stored, so chapters follow that order rather than document order.
                            Collections.sort(priceInfoList);
                            page.setChapters(priceInfoList);
                        }
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a book intro page: page name and element count from the page tag, plus icon url and
     * intro text from the element tag. A later element overwrites an earlier one.
     */
    private static NoticeItem parseIntroPage(byte[] data) throws IOException,
            XmlPullParserException {
        NoticeItem page = new NoticeItem();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setIconUrl(attrs.get("iconurl"));
                        page.setContent(attrs.get("bookintro"));
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a single-comment page into a PromoItem. It copies the page name and count, then five
     * element attributes through setters whose names differ from the attributes. A later element
     * overwrites an earlier one.
     */
    private static PromoItem parseCommentPage(byte[] data) throws IOException,
            XmlPullParserException {
        PromoItem item = new PromoItem();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        item.setTitle(attrs.get("name"));
                        item.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        item.setCode(attrs.get("usericon"));
                        item.setLink(attrs.get("username"));
                        item.setImage(attrs.get("bookintro"));
                        item.setEndTime(attrs.get("date"));
                        item.setStartTime(attrs.get("time"));
                    }
                    break;
                }
            }
        }
        return item;
    }

    /**
     * Reads the order list page. Orders come from item tags, and each order's books from the book
     * tags nested inside it, so the data forms page, then orders, then books.
     */
    private static TopicListModel parseMyOrders(byte[] data)
            throws IOException, XmlPullParserException {
        TopicListModel page = new TopicListModel();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        List<OrderDetailModel> orderList = null;
        List<BookInfo> bookList = null;
        OrderDetailModel order = null;
        BookInfo book = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // A fresh order list is made only for an element typed my_order_list.
                        // Paging numbers are read from every element and default to 0.
                        if (attrs.get("type").equals("my_order_list"))
                            orderList = new ArrayList<OrderDetailModel>();
                        page.setPageNum(toIntOrDefault(attrs.get("currpageindex"), 0));
                        page.setTotal(toIntOrDefault(attrs.get("totalpage"), 0));
                    } else if (tagName.endsWith("item")) {
                        Map<String, String> attrs = readAttributes(parser);
                        order = new OrderDetailModel();
                        // The numeric order attributes id, shopid and timeleft fall back to 0. The
                        // rest are copied as text into setters whose names differ from the
                        // attributes, for example ordernum goes to setCreateTime and orderstatus
                        // to setPrice.
                        order.setOrderId(toIntOrDefault(attrs.get("id"), 0));
                        order.setCity(attrs.get("action"));
                        order.setReceiver(attrs.get("shop"));
                        order.setQuantity(toIntOrDefault(attrs.get("shopid"), 0));
                        order.setCreateTime(attrs.get("ordernum"));
                        order.setRemark(attrs.get("fare"));
                        order.setPhone(attrs.get("service"));
                        order.setPayMethod(attrs.get("summary"));
                        order.setStatus(attrs.get("ordertime"));
                        order.setPrice(attrs.get("orderstatus"));
                        order.setOrderNo(attrs.get("orderStatusDesc"));
                        order.setBookName(attrs.get("receiver"));
                        order.setAddress(attrs.get("address"));
                        order.setExtra(attrs.get("phonenum"));
                        order.setDiscount(toIntOrDefault(attrs.get("timeleft"), 0));
                        order.setTrackingNo(attrs.get("expressinfo"));
                        order.setBookCover(attrs.get("storeordernum"));
                        bookList = new ArrayList<BookInfo>();
                    } else if (tagName.equals("book")) {
                        Map<String, String> attrs = readAttributes(parser);
                        book = new BookInfo();
                        book.setId(toIntOrDefault(attrs.get("bookid"), 0));
                        book.setAuthor(attrs.get("name"));
                        book.setCategory(attrs.get("desc"));
                        book.setTitle(attrs.get("iconurl"));
                        book.setPublisher(attrs.get("price"));
                        book.setIsbn(attrs.get("count"));
                        book.setPublishDate(attrs.get("bookurl"));
                        book.setLanguage(attrs.get("shopstatus"));
                        book.setTags(attrs.get("author"));
                        book.setShortIntro(attrs.get("publisher"));
                        // A book's rating and evaluation have no fallback; they go through
                        // Float.valueOf and Integer.valueOf directly.
                        book.setScore(Float.valueOf(attrs.get("rating")));
                        book.setWordCount(Integer.valueOf(attrs.get("evaluation")));
                        book.setFullIntro(attrs.get("isbn"));
                        book.setCoverUrl(attrs.get("sourceid"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    // A closing book joins the current order's list. A closing item attaches that
                    // list to the order and appends the order. A closing element publishes the
                    // orders and clears the holder, so each element that holds orders must itself
                    // be typed my_order_list.
                    if (tagName.equals("book")) {
                        bookList.add(book);
                        book = null;
                    } else if (tagName.equals("item")) {
                        order.setItems(bookList);
                        orderList.add(order);
                        order = null;
                    } else if (tagName.equals("element")) {
                        page.setTopics(orderList);
                        orderList = null;
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a topic list page into a CommentList of UserProfile items, with title and paging taken
     * from the page and element tags.
     */
    private static CommentList parseTopicList(byte[] data) throws IOException,
            XmlPullParserException {
        CommentList list = new CommentList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        UserProfile item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    list.setItems(new ArrayList<UserProfile>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        item = new UserProfile();
                        Map<String, String> attrs = readAttributes(parser);
                        item.setIconUrl(attrs.get("iconurl"));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setTime(attrs.get("time"));
                        item.setTitle(attrs.get("title"));
                        item.setAction(attrs.get("action"));
                        item.setTime(attrs.get("starttime"));
                        item.setIntro(attrs.get("bookintro"));
                    } else if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        list.setTitle(attrs.get("name"));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // currpageindex is stored through setPageSize and totalpage through
                        // setTotal, both with Integer.valueOf and no default.
                        list.setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                        list.setTotal(Integer.valueOf(attrs.get("totalpage")));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        // The null check only matters for an item end tag seen before the first
                        // item start. After that, item holds the last model built.
                        if (item != null) {
                            list.getItems().add(item);
                        }
                    }
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Reads a ranking list into a ReviewList of BookSummaryModel entries and stamps the current
     * url on it, which is why this is an instance method.
     */
    private ReviewList parseRankList(byte[] data) throws IOException,
            XmlPullParserException {
        ReviewList list = new ReviewList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        BookSummaryModel item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    list.setItems(new ArrayList<BookSummaryModel>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        item = new BookSummaryModel();
                        Map<String, String> attrs = readAttributes(parser);
                        item.setIconUrl(attrs.get("iconurl"));
                        item.setItemUrl(attrs.get("itemurl"));
                        // Attribute names and setters differ here: preferential goes to
                        // setDiscount, summary to setTag and action to setCategory. Rating
                        // defaults to 5.0 and the evaluation count to 0.
                        item.setDiscount(attrs.get("preferential"));
                        item.setTitle(attrs.get("title"));
                        item.setPrice(attrs.get("price"));
                        item.setCategory(attrs.get("action"));
                        item.setTag(attrs.get("summary"));
                        item.setPubDate(attrs.get("pubdate"));
                        item.setAuthor(attrs.get("author"));
                        item.setPublisher(attrs.get("publisher"));
                        item.setId(attrs.get("bookid"));
                        item
                                .setRating(toFloatOrDefault(attrs.get("rating"), 5.0f));
                        item.setRatingCount(toIntOrDefault(attrs.get("evaluation"), 0));
                        item.setIsbn(attrs.get("isbn"));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // Paging falls back to total 1 and current index 0. currpageindex is
                        // stored through setPageSize.
                        list.setTotal(toIntOrDefault(attrs.get("totalpage"), 1));
                        list.setPageSize(toIntOrDefault(attrs.get("currpageindex"), 0));
                    } else if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        list.setTitle(attrs.get("name"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        if (item != null) {
                            list.getItems().add(item);
                        }
                    }
                    break;
                }
            }
        }
        // This is the url field, which openStream may have replaced with a redirect target.
        list.setUrl(url);

        return list;
    }

    /**
     * Reads a topic detail page. The topicinfo element's detail attribute becomes the author
     * field, and each item becomes a BookSummaryModel in the comment list; elements of other types
     * are ignored.
     */
    private static CommentPage parseTopicDetail(byte[] data)
            throws IOException, XmlPullParserException {
        CommentPage page = new CommentPage();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        BookSummaryModel item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    page.setComments(new ArrayList<BookSummaryModel>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        if (attrs.get("type").equals("topicinfo")) {
                            page.setAuthor(attrs.get("detail"));
                        }
                    } else if (tagName.equals("item")) {
                        Map<String, String> attrs = readAttributes(parser);
                        item = new BookSummaryModel();
                        item.setIconUrl(attrs.get("iconurl"));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setTitle(attrs.get("title"));
                        item.setPrice(attrs.get("price"));
                        item.setId(attrs.get("bookid"));
                        item.setIsbn(attrs.get("isbn"));
                        item.setPublisher(attrs.get("publisher"));
                        item.setAuthor(attrs.get("author"));
                        item.setRatingCount(toIntOrDefault(attrs.get("evaluation"), 0));
                        // Unlike the other list parsers, a missing rating here defaults to 0.0
                        // rather than 5.0.
                        item
                                .setRating(toFloatOrDefault(attrs.get("rating"), 0.0f));
                        item.setTag(attrs.get("summary"));
                        item.setPubDate(attrs.get("pubdate"));
                    } else if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        if (item != null) {
                            page.getComments().add(item);
                        }
                    }
                    break;
                }
            }
        }
        // The url is set to a fixed string, not the request url.
        page.setUrl("C10000");
        return page;
    }

    /**
     * Reads a recommend page with up to three sections. Each section is an element with paging
     * numbers and a list of user items. section records the open element (1 popularity, 2 new, 3
     * friends) and routes items, and the element's end tag, to the matching section model.
     */
    private static RecommendPageModel parseRecommend(byte[] data)
            throws IOException, XmlPullParserException {
        RecommendPageModel page = new RecommendPageModel();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        RecommendItemModel item = null;
        RecommendSectionModel hotSection = null, newSection = null, topSection = null;
        ArrayList<RecommendItemModel> hotList = null, newList = null, topList = null;
        int section = -1; // 1.popularity_recommend 2.new_recommend
                            // 3.friends_recommend
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(toIntOrDefault(attrs
                                .get("elementcount"), 0));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        String type = attrs.get("type");
                        if (type.equals("popularity_recommend")) {
                            // Re-reading attributes on the same tag gives the same map, so all
                            // three branches take paging from the element itself. itemcount goes
                            // to setPageIndex, totalpage to setTotal and currpageindex to
                            // setPageSize, none with a default.
                            attrs = readAttributes(parser);
                            hotSection = new RecommendSectionModel();
                            hotList = new ArrayList<RecommendItemModel>();
                            hotSection.setPageIndex(Integer.valueOf(attrs.get("itemcount")));
                            hotSection.setTotal(Integer.valueOf(attrs.get("totalpage")));
                            hotSection
                                    .setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                            section = 1;
                        } else if (type.equals("new_recommend")) {
                            newSection = new RecommendSectionModel();
                            newList = new ArrayList<RecommendItemModel>();
                            newSection.setPageIndex(Integer.valueOf(attrs.get("itemcount")));
                            newSection.setTotal(Integer.valueOf(attrs.get("totalpage")));
                            newSection
                                    .setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                            section = 2;
                        } else if (type.equals("friends_recommend")) {
                            section = 3;
                            attrs = readAttributes(parser);
                            topSection = new RecommendSectionModel();
                            topList = new ArrayList<RecommendItemModel>();
                            topSection.setPageIndex(Integer.valueOf(attrs.get("itemcount")));
                            topSection.setTotal(Integer.valueOf(attrs.get("totalpage")));
                            topSection
                                    .setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                        }
                    } else if (tagName.equals("item")) {
                        Map<String, String> attrs = readAttributes(parser);
                        item = new RecommendItemModel();
                        // userid goes through Tools.parseIdSuffix. praise and recommendbookcount
                        // must be plain integers.
                        item.setId(Tools.parseIdSuffix(attrs.get("userid")));
                        item.setUserName(attrs.get("username"));
                        item.setUserImageUrl(attrs.get("userimageurl"));
                        item.setPraiseCount(Integer.valueOf(attrs.get("praise")));
                        item.setRecommendBookCount(Integer.valueOf(attrs.get("recommendbookcount")));
                        item.setLastBookName(attrs.get("lastrecommendbookname"));
                        item.setLastBookIconUrl(attrs.get("lastrecommendbookiconurl"));
                        item.setLastRecommendTime(attrs.get("lastrecommendtime"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        // Items are filed under the section of the last recognized element. An
                        // item seen before any such element (section still -1) is dropped.
                        if (section == 1) {
                            hotList.add(item);
                        } else if (section == 2) {
                            newList.add(item);
                        } else if (section == 3) {
                            topList.add(item);
                        }
                        item = null;
                    } else if (tagName.equals("element")) {
                        // A section is attached to the page only when its element closes. A
                        // section missing from the document leaves that page field unset.
                        if (section == 1) {
                            hotSection.setItems(hotList);
                            page.setHotList(hotSection);
                        } else if (section == 2) {
                            newSection.setItems(newList);
                            page.setNewList(newSection);
                        } else if (section == 3) {
                            topSection.setItems(topList);
                            page.setTopList(topSection);
                        }
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a share page, reading every start tag's attributes up front. The page tag creates the
     * data holder and book list, elements give paging, and items give books. The data is attached
     * to the page when the page tag closes.
     */
    private static SharePageModel parseShare(byte[] data) throws IOException,
            XmlPullParserException {
        SharePageModel page = new SharePageModel();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        BookPageDataModel ret = null;
        ArrayList<BookSummaryModel> bookList = null;
        BookSummaryModel book = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    Map<String, String> attrs = readAttributes(parser);
                    if (tagName.equals("page")) {
                        ret = new BookPageDataModel();
                        bookList = new ArrayList<BookSummaryModel>();
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(Integer.valueOf(attrs.get("elementcount")));
                    } else if (tagName.equals("element")) {
                        // A praise element ends parsing at once. Only the praise count is stored,
                        // through setWidth, and the page returns without share data.
                        if (attrs.get("type").equals("praise")) {
                        	page.setWidth(Integer.valueOf(attrs.get("praise")));
                            return page;
                        } else {
                            // Other elements also store the praise count, plus currpageindex as
                            // page size and totalpage as total. They need the page tag first,
                            // because it creates the holder.
                            page.setWidth(Integer.valueOf(attrs.get("praise")));
                            ret.setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                            ret.setTotal(Integer.valueOf(attrs.get("totalpage")));
                        }
                    } else if (tagName.equals("item")) {
                        book = new BookSummaryModel();
                        book.setTitle(attrs.get("title"));
                        book.setIconUrl(attrs.get("iconurl"));
                        book.setId(attrs.get("bookid"));
                        book.setPublisher(attrs.get("publisher"));
                        book.setAuthor(attrs.get("author"));
                        book.setPrice(attrs.get("price"));
                        // rating and evaluation have no fallback here.
                        book.setRating(Float.valueOf(attrs.get("rating")));
                        book.setRatingCount(Integer.valueOf(attrs.get("evaluation")));
                        book.setIsbn(attrs.get("isbn"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        bookList.add(book);
                        book = null;
                    } else if (tagName.equals("element")) {
                        ret.setBooks(bookList);
                    } else if (tagName.equals("page")) {
                        // Share data is attached only at the page's end tag.
                        page.setShareData(ret);
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a digest list into PagedComments, then sets its limit from the category parameter of
     * the current url. This is an instance method because of that url.
     */
    private PagedComments parseDigestList(byte[] data) throws IOException,
            XmlPullParserException {
        PagedComments page = new PagedComments();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        UserComment item = null;
        List<UserComment> list = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    Map<String, String> attrs = readAttributes(parser);
                    if (tagName.equals("page")) {
                        // The page tag creates the item list, so items must come after it.
                        list = new ArrayList<UserComment>();
                        page.setTitle(attrs.get("name"));
                        page.setElementNum(Integer.valueOf(attrs.get("elementcount")));
                    } else if (tagName.equals("element")) {
                        page.setPageSize(Integer.valueOf(attrs.get("currpageindex")));
                        page.setTotal(Integer.valueOf(attrs.get("totalpage")));
                    } else if (tagName.equals("item")) {
                        item = new UserComment();
                        // Attributes go to differently named setters: title to setUserId, picurl
                        // to setNickname, time to setReplyTo and url to setCreateTime.
                        item.setUserId(attrs.get("title"));
                        item.setReply(attrs.get("action"));
                        item.setNickname(attrs.get("picurl"));
                        item.setContent(attrs.get("summary"));
                        item.setReplyTo(attrs.get("time"));
                        item.setCreateTime(attrs.get("url"));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        list.add(item);
                        item = null;
                    } else if (tagName.equals("element")) {
                        page.setItems(list);
                    }
                    break;
                }
            }
        }
        // The limit comes from the url's category parameter: category=20 gives 20, and an empty or
        // absent one gives 100. A non-numeric value throws NumberFormatException, which run
        // reports as code 6.
        String categoryStr = TaskRunner.getUrlParameter(url, "category");
        if (TextUtils.isEmpty(categoryStr)) {
            page.setLimit(100);
        } else
            page.setLimit(Integer.valueOf(categoryStr));
        return page;
    }

    /**
     * Reads a digest detail. The text of the name, content and picurl tags supplies title, content
     * and picture url. Page and element tags are skipped through continue, and a repeated tag
     * overwrites the earlier value.
     */
    private static ContentItem parseDigestDetail(byte[] data)
            throws IOException, XmlPullParserException {
        ContentItem item = new ContentItem();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("page") || tagName.equals("element")) {
                        continue;
                    } else if (tagName.equals("name")) {
                        item.setTitle(parser.nextText());
                    } else if (tagName.equals("content")) {
                        item.setContent(parser.nextText());
                    } else if (tagName.equals("picurl")) {
                        item.setPicUrl(parser.nextText());
                    }
                    break;
                }
            }
        }
        return item;
    }

    /**
     * Reads a recommended-book list. Each item becomes a RecommendBookModel appended at its end
     * tag, the page tag gives the title and the element tag the paging numbers.
     */
    private static RecommendBookListModel parseCommendList(byte[] data)
            throws IOException, XmlPullParserException {
        RecommendBookListModel page = new RecommendBookListModel();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        RecommendBookModel item = null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    page.setBooks(new ArrayList<RecommendBookModel>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        item = new RecommendBookModel();
                        Map<String, String> attrs = readAttributes(parser);
                        item.setCoverUrl(attrs.get("iconurl"));
                        item.setItemUrl(attrs.get("itemurl"));
                        item.setBookId(attrs.get("intro"));
                        item.setName(attrs.get("title"));
                        item.setTitle(attrs.get("title"));
                        // total_commendation becomes the score. It falls back to 0 when absent or
                        // not an integer, with no stack trace, unlike toIntOrDefault.
                        int total = 0;
                        try {
                            total = Integer.parseInt(attrs
                                    .get("total_commendation"));
                        } catch (Exception e) {}
                        item.setScore(total);
                        item.setBookId(attrs.get("bookid"));
                        item.setIsbn(attrs.get("isbn"));
                    } else if (tagName.equals("page")) {
                        Map<String, String> attrs = readAttributes(parser);
                        page.setTitle(attrs.get("name"));
                    } else if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        // currpageindex is stored through setTotal and totalpage through
                        // setPosition, both without a default.
                        page.setTotal(Integer.valueOf(attrs.get("currpageindex")));
                        page.setPosition(Integer.valueOf(attrs.get("totalpage")));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        if (item != null) {
                            page.getBooks().add(item);
                        }
                    }
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Reads a category page into a SearchResult with two lists. Items under a categorygallery
     * element become UserProfileModel entries in books, and items under a categorylist element
     * become BookmarkItem entries in bookmarks. inCategoryGallery carries the current element's
     * kind down to its items.
     */
    private static SearchResult parseCategory(byte[] data) throws IOException,
            XmlPullParserException {
        SearchResult result = new SearchResult();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(toInputStream(data), "UTF-8");
        UserProfileModel profile = null;
        BookmarkItem item = null;
        boolean inCategoryGallery = false;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    result.setBookmarks(new ArrayList<BookmarkItem>());
                    result.setBooks(new ArrayList<UserProfileModel>());
                    break;
                }
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("element")) {
                        Map<String, String> attrs = readAttributes(parser);
                        String type = attrs.get("type");
                        // Elements of any other type keep the previous mode, so their items are
                        // filed by the last gallery or list element seen. Before any such element,
                        // items go to bookmarks.
                        if (type.equals("categorygallery"))
                            inCategoryGallery = true;
                        else if (type.equals("categorylist"))
                            inCategoryGallery = false;
                    } else if (tagName.equals("item")) {
                        Map<String, String> attrs = readAttributes(parser);
                        if (inCategoryGallery) {
                            profile = new UserProfileModel();
                            profile.setLocation(attrs.get("action"));
                            profile.setUserId(toIntOrDefault(attrs.get("id"), 0));
                            profile.setSignature(attrs.get("itemurl"));
                            profile.setAvatar(attrs.get("cover"));
                            profile.setNickname(attrs.get("title"));
                        } else {
                            item = new BookmarkItem();
                            item.setId(attrs.get("id"));
                            item.setUrl(attrs.get("action"));
                            item.setAuthor(attrs.get("desc"));
                            item.setCover(attrs.get("iconurl"));
                            item.setSummary(attrs.get("itemurl"));
                            item.setName(attrs.get("title"));
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        // The mode at the end tag picks the list. The null checks only skip end
                        // tags seen before the first item of that kind.
                        if (inCategoryGallery) {
                            if (profile != null) {
                                result.getBooks().add(profile);
                            }
                        } else if (item != null) {
                            result.getBookmarks().add(item);
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Stores the request and starts this thread. A Thread can be started once, so each instance
     * serves a single load, and a second call throws IllegalThreadStateException. gzip is switched
     * off for every load, and content serves either as a POST body or as one of the branch markers
     * run checks.
     */
    public final void load(String url, boolean useCache, String content) {
        this.url = url;
        this.useCache = useCache;
        gzipEnabled = false;
        this.content = content;
        start();
    }

    /**
     * Runs the request on this thread and reports its outcome through owner.sendResult, using the
     * codes described inside.
     */
    @Override
    public final void run() {
        // A null or empty url is answered with code 1 before any registration or network work.
        if (url == null || url.equals("")) {
            owner.sendResult(1, 0);
            return;
        }
        // 如果用户未注册,尝试进行本地注册
        if (!Tools.isLoggedIn(owner.context)) {
            // Registration is tried when the user is not logged in, but a failure is only logged,
            // and the request goes on either way. The context must be an Activity for this cast.
            if (!Tools.registerUser((Activity) owner.context)) {
                TaskRunner.logger.info("auto regist failed!");
            }
        }
        // Outcomes reach owner.sendResult as numeric codes. 0 carries a model. 1 means an empty
        // url. 2 means a network failure. 4 means the data produced no model. 5 means the thread
        // was interrupted. 6 is any other exception. Attributes read with Integer.valueOf or
        // Float.valueOf have no default, and required attributes are dereferenced directly, so a
        // missing or non-numeric value ends here as code 6.
        try {
            HttpURLConnection connection = null;
            // The marker values of content select special branches, and in them content is never
            // sent as a request body. Each branch opens its own connection with the same proxy,
            // timeout and header setup as openStream, but without the cache or tracking
            // parameters.
            if (content != null && content.equals("douban_search")) {
                // The request link drops everything from &sourceid= onward, so a url ending in
                // &q=x&sourceid=s is requested as ending in &q=x. The full url still feeds the
                // hash and the from field.
                int paramIndex = url.indexOf("&sourceid=");
                String link = paramIndex != -1 ? url
                        .substring(0, paramIndex) : url;
                URL u = new URL(link);
                if (Tools.isWapProxy(owner.context)) {
                    connection = Tools.openWapConnection(link);
                } else {
                    connection = (HttpURLConnection) u.openConnection();
                }
                connection.setReadTimeout(30000);
                Tools.setCommonHeaders(connection);
                InputStream in = connection.getInputStream();
                // A lookup by ISBN returns a single book, so it takes the single-item parsing
                // path.
                boolean fromScanCover = url.contains("https://api.douban.com/v2/book/isbn/");
                JSListPageModel result = parseListPage(in,fromScanCover);
                if (!fromScanCover) {
                    String key;
                    if (url.contains("&tag=")) {
                        key = "&tag=";
                    } else if (url.contains("&q=")) {
                        key = "&q=";
                    } else {
                        key = null;
                    }
                    // The title takes everything after the key up to the end of the requested link,
                    // URL-decoded as UTF-8. For example, "&q=a%20b" becomes "搜索  a b  的结果". When
                    // both keys are present, "&tag=" wins. With neither, the title is left as parsed.
                    int paramStart = key != null ? link.indexOf(key) : -1;
                    String tagValue = paramStart != -1 ? link.substring(paramStart
                            + key.length())
                            : null;
                    if (result != null && tagValue != null)
                        result.setTitle("搜索  "
                                + URLDecoder.decode(tagValue, "UTF-8")
                                + "  的结果");
                }

                // Thread.interrupted also clears the interrupt flag. An interrupted load reports
                // code 5 instead of its model.
                if (result == null)
                    owner.sendResult(4, 0);
                else if (Thread.interrupted())
                    owner.sendResult(5, null);
                else {
                    result.setCurrentUrl(url);
                    result.setCurPageUrlHash(url.hashCode());
                    // from is the sourceid parameter of the full url, the part cut off the link
                    // above.
                    result.setFrom(TaskRunner.getUrlParameter(url, "sourceid"));
                    owner.sendResult(0, result);
                }

            } else if (content != null && content.equals("douban_detail")) {
                URL u = new URL(url);
                if (Tools.isWapProxy(owner.context)) {
                    connection = Tools.openWapConnection(url);
                } else {
                    connection = (HttpURLConnection) u.openConnection();
                }
                connection.setReadTimeout(30000);
                Tools.setCommonHeaders(connection);
                InputStream in = connection.getInputStream();
                // The detail reply is parsed straight from the connection stream without
                // buffering, and the page hash comes from the full url.
                BookDetail book = parseDoubanDetail(in);
                if (book == null)
                    owner.sendResult(4, 0);
                else if (Thread.interrupted())
                    owner.sendResult(5, null);
                else {
                    book.setCurPageUrlHash(url.hashCode());
                    owner.sendResult(0, book);
                }
            } else if (content != null && content.equals("douban_reviews")) {
                URL u = new URL(url);
                if (Tools.isWapProxy(owner.context)) {
                    connection = Tools.openWapConnection(url);
                } else {
                    connection = (HttpURLConnection) u.openConnection();
                }
                connection.setReadTimeout(30000);
                Tools.setCommonHeaders(connection);
                InputStream in = connection.getInputStream();
                // Reviews are parsed straight from the stream. parseDoubanReviews also stores the
                // current url, which the receiver has for paging.
                OrderList item = parseDoubanReviews(in);
                if (item == null)
                    owner.sendResult(4, 0);
                else if (Thread.interrupted())
                    owner.sendResult(5, null);
                else {
                    item.setCurPageUrlHash(url.hashCode());
                    owner.sendResult(0, item);
                }
            }
            else if (content != null && content.equals("cover_scan")) {
                ImageSearchClient client = ImageSearchClient.getInstance();
                // The image is read from a fixed file in AppPaths.appDir. uploadImage returns a
                // list of strings, and only the first one is used as the search query.
                File file = new File(AppPaths.appDir, "coverscan.jpg");
                List<String> result = client.uploadImage(file,
                        Tools.isWapProxy(owner.context));
                // The analytics event is logged after each upload that returns, whatever it found.
                MobclickAgent.onEvent(owner.context, "scan_cover");
                // Finding nothing is not an error: a ReminderItem carrying a fixed not-found
                // message is sent with code 0, like a normal result.
                if (result == null || result.size() == 0) {
                    ReminderItem item = new ReminderItem();
                    item.setMessage("没有找到相关书籍，请使用搜索框或条形码重新搜索");
                    if (Thread.interrupted())
                        owner.sendResult(5, null);
                    else
                        owner.sendResult(0, item);
                } else {
                    if (result.size() > 1)
                        TaskRunner.logger.debug("more than one result in scan cover:"+result.size());
                    // The first string is URL-encoded as UTF-8 and used as the query of a
                    // ten-result book search. The reply is parsed as an ordinary list page.
                    String searchUrl = "https://api.douban.com/v2/book/search?count=10&q="+ URLEncoder.encode(result.get(0), "UTF-8");
                    URL u = new URL(searchUrl);
                    if (Tools.isWapProxy(owner.context)) {
                        connection = Tools.openWapConnection(searchUrl);
                    } else {
                        connection = (HttpURLConnection) u.openConnection();
                    }
                    connection.setReadTimeout(30000);
                    Tools.setCommonHeaders(connection);
                    InputStream in = connection.getInputStream();
                    JSListPageModel item = parseListPage(in,false);
                    if (item == null)
                        owner.sendResult(4, 0);
                    else if (Thread.interrupted())
                        owner.sendResult(5, null);
                    else {
                        // The page gets a fixed title and a fixed from value. It keeps the
                        // original url and its hash, not the search url.
                        item.setTitle("搜索结果");
                        item.setCurrentUrl(url);
                        item.setCurPageUrlHash(url.hashCode());
                        item.setFrom("C10005");
                        owner.sendResult(0, item);
                    }
                }
            } else if (content != null && content.equals("price_info")) {
                URL u = new URL(url);
                if (Tools.isWapProxy(owner.context)) {
                    connection = Tools.openWapConnection(url);
                } else {
                    connection = (HttpURLConnection) u.openConnection();
                }
                connection.setReadTimeout(30000);
                Tools.setCommonHeaders(connection);
                InputStream in = connection.getInputStream();
                // parsePriceInfo reads from the connection stream and records the url on the
                // result itself.
                BookDetail book = parsePriceInfo(in);
                if (book == null)
                    owner.sendResult(4, 0);
                else if (Thread.interrupted())
                    owner.sendResult(5, null);
                else {
                    book.setCurPageUrlHash(url.hashCode());
                    owner.sendResult(0, book);
                }
            }
            else {
                // An interrupt before the download skips the network entirely.
                if (Thread.interrupted()) {
                    owner.sendResult(5, null);
                    return;
                }
                byte[] xmlData = null;

                if (useCache) {
                    // The cache key is the decimal hashCode of the url, so two urls with the same
                    // hash share a file.
                    File cacheFile = new File(AppPaths.cacheDir, String
                            .valueOf(url.hashCode()));
                    // 缓存文件一天内有效
                    if (Math.abs(System.currentTimeMillis()
                            - cacheFile.lastModified()) < 86400000L) {
                        TaskRunner.logger.debug("use cache");
                        InputStream in = new FileInputStream(cacheFile);
                        xmlData = readAllBytes(in);
                        in.close();
                    } else {
                        // A stale file is removed before refetching, so a failed download leaves
                        // no old copy behind.
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }

                        InputStream in = openStream();
                        xmlData = readAllBytes(in);
                        in.close();
                        // Only bytes fetched from the network count as traffic; cache reads do
                        // not.
                        TrafficStats.getInstance().addTraffic(owner.context,
                                xmlData.length);
                        String state = Environment.getExternalStorageState();
                        Log.i("XMLFactory", "state:" + state);
                        // The cache is written only while external storage is mounted. Otherwise
                        // the page is used once and not stored. The file name was fixed before any
                        // redirect changed url.
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            FileOutputStream output = new FileOutputStream(
                                    cacheFile);
                            output.write(xmlData);
                            output.flush();
                            output.close();
                        }
                    }
                } else {
                    InputStream in = openStream();
                    xmlData = readAllBytes(in);
                    in.close();
                    TrafficStats.getInstance().addTraffic(owner.context,xmlData.length);
                }
                // parsePageType and the page parser each read the buffered bytes from the start,
                // which is why the body is kept as a byte array.
                int type = parsePageType(xmlData);
                BasePageModel ret = null;
                switch (type) {
                    case 4:
                        ret = parseSearchResult(xmlData);
                        break;
                    case 1: {
                        // Type 1 covers both home and category pages. The category parser's result
                        // is wrapped in a HomeData marked with the home page type.
                        HomeData page = new HomeData();
                        page.setSearchResult(parseCategory(xmlData));
                        page.setType(BasePageModel.TYPE_HOME_PAGE);
                        ret = page;
                    }
                        break;
                    case 11:
                        ret = parseBookList(xmlData);
                        break;

                    case 3:
                        ret = parseBookDetailPage(xmlData);
                        break;
                    case 19:
                        ret = parseCommentPage(xmlData);
                        break;
                    case 13:
                        ret = parseIntroPage(xmlData);
                        break;
                    case 8:
                        ret = parseErrorPage(xmlData);
                        break;
                    case 17:
                        ret = parseMyOrders(xmlData);
                        break;

                    case 23:
                        // Order commands 23, 41 and 42 share one parser and keep their own code in
                        // the model.
                        ret = parseResultWithCode(xmlData, 23);
                        break;
                    case 41:
                        ret = parseResultWithCode(xmlData, 41);
                        break;
                    case 42:
                        ret = parseResultWithCode(xmlData, 42);
                        break;
                    case 26:
                        ret = parseTopicList(xmlData);
                        break;
                    case 27:
                        ret = parseRankList(xmlData);
                        break;
                    case 28:
                        ret = parseTopicDetail(xmlData);
                        break;
                    case 33:
                        ret = parseRecommend(xmlData);
                        break;
                    case 34:
                        ret = parseShare(xmlData);
                        break;
                    case 43:
                        ret = parseDigestList(xmlData);
                        break;
                    case 44:
                        ret = parseDigestDetail(xmlData);
                        break;
                    case 45:
                        ret = parseCategory(xmlData);
                        break;
                    case 46:
                        ret = parseCommendList(xmlData);
                        break;
                    // Unknown codes, including -1, leave ret null.
                    default:
                        break;
                }

                // No model means code 4. The url's cache file is deleted so the same unusable page
                // is not served from cache for the next day.
                if (ret == null) {
                    owner
                            .sendResult(4,
                            0);
                    File cacheFile = new File(AppPaths.cacheDir, String
                            .valueOf(url.hashCode()));
                    if (cacheFile.exists())
                        cacheFile.delete();
                } else if (Thread.interrupted())
                    owner.sendResult(5, null);
                else {
                    // The model is tagged with the url's hash, which after a redirect is the
                    // redirect target's hash.
                    ret.setCurPageUrlHash(url.hashCode());
                    owner.sendResult(0, ret);
                }
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is an IOException and gets the same code 2. It must be caught
            // before IOException for the code to compile.
            e.printStackTrace();
            TaskRunner.logger.error("heihei" + e.toString());
            owner.sendResult(2, 0);
        } catch (IOException e) {
            e.printStackTrace();
            TaskRunner.logger.error("heihei" + e.toString());
            owner.sendResult(2, 0);
        } catch (XmlPullParserException e) {
            // A malformed document is treated like an unusable page: code 4, the cache file
            // removed, and the url with the parser's detail sent to the analytics error report.
            e.printStackTrace();
            owner.sendResult(4, 0);
            File cacheFile = new File(AppPaths.cacheDir, String
                    .valueOf(url.hashCode()));
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            String error="url:"+url+"\r\ndetail:"+e.getDetail();
            MobclickAgent.reportError(owner.context, error);
        } catch (Exception e) {
            // Unlike the parse-error path, this path leaves any cache file in place.
            TaskRunner.logger.error("other exception in xmlfactory");
            e.printStackTrace();
            owner.sendResult(6, null);
        }
    }
}
