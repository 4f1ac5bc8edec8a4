/*
 * Loads one book detail. execute reads the XML from a cache file no more than a day old, or over
 * HTTP through openStream, and buffers it with readBytes. parseDetail then parses the bytes, and
 * when external storage is mounted they are written back to the cache before onSuccess is called.
 * A parse error deletes the cache file so the next run downloads afresh; any other error only
 * reports a fixed failure message.
 */
package com.weldavo.itaoshu.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.NameValue;
import com.weldavo.itaoshu.model.ViewMode;
import com.weldavo.itaoshu.util.AppPaths;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DetailLoaderThread extends BaseThread {
	private boolean useCache;
	private String url;
	private Context context;

	public DetailLoaderThread(Context context, String url) {
		this.url = url;
		// Caching is always on when built through this constructor.
		this.useCache = true;
		this.context = context;
	}

	/**
	 * Walks the XML with a pull parser and fills a BookDetail from the start tags it recognises.
	 */
	private static BookDetail parseDetail(InputStream stream)
			throws IOException, XmlPullParserException {
		BookDetail detail = new BookDetail();
		detail.setViewMode(ViewMode.DETAILINFO);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(stream, "UTF-8");
		ArrayList<NameValue> labels = new ArrayList<NameValue>();
		// A new list is made at each entry tag and collects that entry's author attribute values.
		ArrayList<String> authors = null;
		int state = parser.getEventType();
		String isbn10 = null;
		String isbn13 = null;
		
		while (state != XmlPullParser.END_DOCUMENT) {
			
			switch (state) {

			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				
				if (tagName.equals("title")) {
					detail.setTitle(parser.nextText());
				} else if (tagName.equals("entry")) {
					authors = new ArrayList<String>();
				} else if (tagName.equals("id")) {
					String id = parser.nextText();
					// Keeps the text after the last slash; for example, "a/b/123" gives "123".
					detail.setId(id.substring(id.lastIndexOf("/") + 1));	
				} else if (tagName.equals("title")) {
					detail.setTitle(parser.nextText());
				} else if (tagName.equals("link")) {
					Map<String, String> attrs = readAttributes(parser);
						
					// An image link sets the status field and a self link sets the URL.
					if (attrs.get("rel").equals("image")) {
						detail.setStatus(attrs.get("href"));
					} else if (attrs.get("rel").equals("self")) {
						detail.setUrl(attrs.get("href"));
				    }
				} else if (tagName.equals("attribute")) {
					// The name of each attribute element chooses which field its text goes into;
					// names not listed are skipped.
					String key = readAttributes(parser).get("name");
						
					if (key.equals("isbn10")) {
						isbn10 = parser.nextText();
					} else if (key.equals("isbn13")) {
						isbn13 = parser.nextText();
					} else if (key.equals("author")) {
						authors.add(parser.nextText());
					} else if (key.equals("price")) {
						detail.setCategory(parser.nextText());
					} else if (key.equals("publisher")) {
						detail.setPublisher(parser.nextText());
					} else if (key.equals("author-intro")) {
						detail.setLanguage(parser.nextText());
					} else if (key.equals("subtitle")) {
						detail.setCoverUrl(parser.nextText());
				    }
				} else if (tagName.equals("rating")) {
					Map<String, String> attrs = readAttributes(parser);
					// The average rating is parsed as a float, and the number of raters is stored
					// as the word count.
					detail.setRating(Float.valueOf(attrs.get("average"))
							.floatValue());
					detail.setWordCount(Integer.valueOf(
							attrs.get("numRaters")).intValue());
				} else if (tagName.equals("summary")) {
					detail.setShortIntro(parser.nextText());
				} else if (tagName.equals("title")) {
					detail.setTitle(parser.nextText());
				} else if (tagName.equals("tag")) {
					Map<String, String> attrs = readAttributes(parser);
					String name = attrs.get("name");
						
					// Tags whose name is longer than 10 characters are dropped; for example, an
					// 11-character name is not added.
					if(name.length() <= 10) {
						NameValue nv = new NameValue();
						nv.setName(name);
						nv.setValue(attrs.get("count"));
						labels.add(nv);
					}
				}
				break;
			}
			state = parser.next();
		}
		
		StringBuilder sb = new StringBuilder();
		
		// Authors are joined with commas and stored through setIsbn, with the trailing comma cut:
		// "A,B," becomes "A,B".
		for (String name : authors) {
			sb.append(name).append(",");
		}
		
		String isbn = sb.toString();
		
		if (isbn.length() != 0) {
			isbn = isbn.substring(0, isbn.length() - 1);
		}
		detail.setIsbn(isbn);
		
		// Prefer a valid 13-digit ISBN, fall back to a valid 10-digit one
		if (isbn10 != null && isbn10.length() != 10) {
			isbn10 = null;
		}
		
		// For example, an isbn13 of 12 characters with an isbn10 of 10 characters makes isbn10 the
		// share value. With an isbn10 of 9 characters, no share value is set.
		if (isbn13 == null || isbn13.length() != 13) {
			isbn13 = isbn10;
		}
		
		if (isbn13 != null && isbn13.length() != 0) {
			detail.setShareUrl(isbn13);
		}
		detail.setLabels(labels);
		return detail;
	}

	@Override
	public final void execute() {
		File cacheFile = null;
		try {
			InputStream stream = null;
			
			if (useCache) {
				// The cache file is named after the URL's hash code.
				cacheFile = new File(AppPaths.cacheDir, String.valueOf(url
						.hashCode()));
				// A missing file has lastModified 0, so elapsed is far beyond a day and the data
				// is downloaded. Math.abs also covers a modification time in the future.
				long elapsed = Math.abs(System.currentTimeMillis()
						- cacheFile.lastModified());
				
				// Cached response is reused for one day
				if (elapsed < 1000 * 3600 * 24) {
					stream = new FileInputStream(cacheFile);
				} else {
					
					if (cacheFile.exists()) {
						cacheFile.delete();
					}
					stream = openStream(url, context);
				}
			} else {
				stream = openStream(url, context);
			}
			// The bytes are buffered so they can be both parsed and written to the cache.
			byte[] data = readBytes(stream);
			stream.close();
			BookDetail result = parseDetail(new ByteArrayInputStream(data));
			
			// The cache is written only after a successful parse, and this happens even when the
			// data came from the cache.
			if ("mounted".equals(Environment.getExternalStorageState())
					&& cacheFile != null) {
				FileOutputStream output = new FileOutputStream(cacheFile);
				output.write(data);
				output.flush();
				output.close();
			}
			
			if (listener != null) {
				listener.onSuccess(result);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Removing the cache file stops the same unparseable data from being reused for a day.
			File file = new File(AppPaths.cacheDir, String.valueOf(url.hashCode()));
			
			if (file.exists()) {
				file.delete();
			}
			
			if (listener != null) {
				listener.onFailure("解析详情信息失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			if (listener != null) {
				listener.onFailure("获取详情信息失败");
			}
		}
	}
}
