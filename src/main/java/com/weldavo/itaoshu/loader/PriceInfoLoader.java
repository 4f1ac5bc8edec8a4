/*
 * execute opens the URL's stream with the context, parses it as price XML, and hands the parsed
 * object to the listener. Any exception, from the stream or from parsing, becomes a single failure
 * message.
 */
package com.weldavo.itaoshu.loader;

import android.content.Context;

import com.weldavo.itaoshu.util.XmlLoadThread;

/**
 * Fetches a book's seller prices; the result is a BookDetail whose chapters are the sellers.
 */
public final class PriceInfoLoader extends BaseThread {
	private String url;
	private Context context;

	public PriceInfoLoader(Context context, String url) {
		this.url = url;
		this.context = context;
	}

	@Override
	public final void execute() {
		try {
			listener.onSuccess(new XmlLoadThread(null)
					.parsePriceInfo(openStream(url, context)));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure("获取比价信息失败");
		}
	}
}
