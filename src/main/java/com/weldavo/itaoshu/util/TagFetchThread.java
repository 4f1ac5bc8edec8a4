/*
 * Worker thread behind HotTagLoader. It reads the hot-tag XML from a cache file under a day old or
 * over HTTP, parses each tag element into owner.tags, writes the cache, and posts one status
 * message to owner.handler. arg1 is 0 on success with the list in obj, 1 for an empty URL, 2 for
 * network and I/O failures, 4 for bad XML, 6 for any other exception, and 5 when the thread was
 * interrupted.
 */
package com.weldavo.itaoshu.util;

import android.app.Activity;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.weldavo.itaoshu.model.KeyValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class TagFetchThread extends Thread {
	final HotTagLoader owner;
	private String url;
	/**
	 * Set true in the constructor, so the cache file is consulted unless this changes.
	 */
	private boolean useCache;
	private boolean gzipEnabled;

	public TagFetchThread(HotTagLoader hotTagLoader, String url) {
		this.owner = hotTagLoader;
		this.url = url;
		useCache = true;
		gzipEnabled = false;
	}

	/**
	 * Returns the body stream on HTTP 200, throws IOException on 500, and returns null on any
	 * other status, which readAll then turns into IOException("null stream") and run reports as 2.
	 */
	private InputStream openStream() throws IOException {
		// 添加流量统计参数
		String requestUrl = Tools.addTrackingParams(this.url, (Activity) owner.context);

		// 打开链接中的流
		URL url = new URL(requestUrl);
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		// Goes through Tools' WAP proxy connection when Tools reports such a network.
		if (Tools.isWapProxy(owner.context)) {
			conn = Tools.openWapConnection(requestUrl);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}

		// 设置读取超时
		conn.setReadTimeout(30 * 1000);

		Tools.setCommonHeaders(conn);
		if (gzipEnabled) {
			// Applies only when gzipEnabled is true: the request asks for gzip and the body is
			// unwrapped below.
			conn.setRequestProperty("User-Agent", "MBOOK_GZIP");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		}

		// getResponseCode performs the request, so nothing can be set on conn after this point.
		Log.i(HotTagLoader.TAG, "error status:" + conn.getResponseCode());
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			inputStream = conn.getInputStream();
			if (gzipEnabled)
				inputStream = new GZIPInputStream(inputStream);
		} else if (conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			throw new IOException();
		}
		return inputStream;
	}

	/**
	 * Copies the current start tag's attributes into a map; an attribute the tag lacks reads as
	 * null later.
	 */
	private static Map<String, String> readAttributes(XmlPullParser parser) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String name = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);
			map.put(name, value);
		}
		return map;
	}

	/**
	 * Reads the whole stream in 10 KB chunks so the same bytes can be parsed and then cached.
	 */
	private static byte[] readAll(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("null stream");
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[10 * 1024]; // 10KB
		int len;
		do {
			len = is.read(buf, 0, buf.length);
			if (len > 0)
				bos.write(buf, 0, len);
		} while (len > 0);

		return bos.toByteArray();
	}

	/**
	 * owner.tags is replaced with a new list at START_DOCUMENT, the parser's first event. Each tag
	 * element then adds a KeyValue of its name and url attributes, and other elements are skipped.
	 */
	private void parseTags(InputStream instream) throws IOException,
			XmlPullParserException {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(instream, "UTF-8");
		int eventType = xmlPullParser.getEventType();
		do {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				owner.tags = new ArrayList<KeyValue>();
				break;
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if ("tag".equals(name)) {
					Map<String, String> attr = readAttributes(xmlPullParser);
					KeyValue im = new KeyValue(attr
							.get("name"), attr
							.get("url"));
					owner.tags.add(im);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);
	}

	@Override
	public final void run() {
		// Thread.interrupted also clears the interrupt flag, so a later check in the same run sees
		// false.
		if (url == null || url.equals("") == true) {
			Message msg = owner.handler.obtainMessage();
			if (Thread.interrupted()) {
				msg.arg1 = 5;
			} else {
				msg.arg1 = 1;
			}
			// obj holds Integer 0 here; HotTagHandler ignores obj for any non-zero arg1.
			msg.obj = 0;
			owner.handler.sendMessage(msg);
			return;
		}
		try {
			File fCache = null;
			InputStream in = null;
			// 查找缓存
			if (useCache) {
				fCache = new File(AppPaths.cacheDir, String.valueOf(url
						.hashCode()));
				// One day is 86,400,000 ms. A missing file has lastModified 0, so its age is huge
				// and the network path is taken; Math.abs also sends a file dated more than a day
				// ahead to the network.
				long expeiredDelta = 1 * 24 * 60 * 60 * 1000;
				if (Math.abs(System.currentTimeMillis() - fCache.lastModified()) < expeiredDelta) {
					in = new FileInputStream(fCache);
				} else {
					if (fCache.exists())
						fCache.delete();
					in = openStream();
				}
			} else {
				in = openStream();
			}
			// Buffering in memory lets the bytes be parsed and still be written to the cache
			// afterwards.
			byte[] xmlData = readAll(in);
			in = new ByteArrayInputStream(xmlData);
			parseTags(in);
			// 写到缓存
			String state = Environment.getExternalStorageState();
			Log.i(HotTagLoader.TAG, "state:" + state);
			// Written back only when external storage is mounted and the cache path was used.
			if (Environment.MEDIA_MOUNTED.equals(state) && fCache != null) {
				FileOutputStream fos = new FileOutputStream(fCache);
				fos.write(xmlData);
				fos.flush();
				fos.close();
			}
			if (owner.tags == null) {
				Message msg = owner.handler.obtainMessage();
				if (Thread.interrupted()) {
					msg.arg1 = 5;
				} else {
					msg.arg1 = 4;
				}
				msg.obj = null;
				owner.handler.sendMessage(msg);

				// The cache file is dropped after a failure report, so the next run fetches again.
				if (fCache.exists()) {
					fCache.delete();
				}
			} else {
				if (Thread.interrupted()) {
					Message msg = owner.handler.obtainMessage();
					if (Thread.interrupted()) {
						msg.arg1 = 5;
					} else {
						msg.arg1 = 5;
					}
					msg.obj = null;
					owner.handler.sendMessage(msg);
				} else {
					// obj is the live owner.tags list, which HotTagHandler copies before passing
					// it on.
					Message msg = owner.handler.obtainMessage();
					if (Thread.interrupted()) {
						msg.arg1 = 5;
					} else {
						msg.arg1 = 0;
					}
					msg.obj = owner.tags;
					owner.handler.sendMessage(msg);
				}
			}

		} catch (UnknownHostException uhe) {
			// UnknownHostException is a subclass of IOException caught first; both report 2.
			uhe.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			if (Thread.interrupted()) {
				msg.arg1 = 5;
			} else {
				msg.arg1 = 2;
			}
			msg.obj = 0;
			owner.handler.sendMessage(msg);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			if (Thread.interrupted()) {
				msg.arg1 = 5;
			} else {
				msg.arg1 = 2;
			}
			msg.obj = 0;
			owner.handler.sendMessage(msg);
		} catch (XmlPullParserException xppe) {
			// Bad XML also deletes the cached file, so a broken cache is not read again.
			xppe.printStackTrace();

			Message msg = owner.handler.obtainMessage();
			if (Thread.interrupted()) {
				msg.arg1 = 5;
			} else {
				msg.arg1 = 4;
			}
			msg.obj = 0;
			owner.handler.sendMessage(msg);

			File file = new File(AppPaths.cacheDir, String.valueOf(url
					.hashCode()));
			boolean success = file.exists();
			if (success) {
				file.delete();
			}
		} catch (Exception e) {
			// Any other exception, runtime ones included, reports 6.
			e.printStackTrace();

			Message msg = owner.handler.obtainMessage();
			if (Thread.interrupted()) {
				msg.arg1 = 5;
			} else {
				msg.arg1 = 6;
			}
			msg.obj = null;
			owner.handler.sendMessage(msg);
		}
	}

}
