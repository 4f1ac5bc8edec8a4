/*
 * Base for worker threads that each load one resource. run sets the state to RUNNING, calls the
 * subclass's execute and then sets UNAVAILABLE, while execute reports through the LoadCallback
 * given to setListener. openStream, readBytes and readAttributes are shared helpers for HTTP
 * fetches and XML parsing.
 */
package com.weldavo.itaoshu.loader;

import android.content.Context;
import android.util.Log;

import com.weldavo.itaoshu.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseThread extends Thread {
	protected ThreadState state = ThreadState.NULL;
	protected LoadCallback listener;

	public BaseThread() {
		state = ThreadState.PREPARE;
	}
	
	/**
	 * Returns the body stream for status 200 and throws IOException for 500. Any other status
	 * returns null, which readBytes then turns into an IOException.
	 */
	public static InputStream openStream(String urlString, Context context) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = null;
		// WAP networks need a connection through the carrier proxy
		if (Tools.isWapProxy(context)) {
			connection = Tools.openWapConnection(urlString);
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}
		// 30 second read timeout.
		connection.setReadTimeout(1000 * 30);
		Tools.setCommonHeaders(connection);
		Log.i("BaseThread", "error status:" + connection.getResponseCode());
		InputStream stream = null;
		
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			stream = connection.getInputStream();
		} else if (connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			throw new IOException();
		}
		return stream;
		
	}
	
	public static Map<String, String> readAttributes(XmlPullParser parser) {
		HashMap<String, String> map = new HashMap<String, String>();

		for (int i = 0; i < parser.getAttributeCount(); i++) {
			// If an attribute name appears twice, the last value is kept.
			map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return map;
	}
	
	public static byte[] readBytes(InputStream stream) throws IOException {

		if (stream == null) {
			throw new IOException("null stream");
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[10 * 1024];
		int count = -1;
		
		// Reads in 10 KB chunks until read reports the end of the stream.
		while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
			output.write(buffer, 0, count);
		}
		
		return output.toByteArray();
	}
	
	public abstract void execute();
	
	@Override
	public void run() {
		state = ThreadState.RUNNING;
		execute();
		state = ThreadState.UNAVAILABLE;
	}
	
	public final void setListener(LoadCallback callback) {

		// A null callback is replaced by a no-op, so code reporting to listener after this call
		// needs no null check.
		if (callback == null) {
			listener = new EmptyCallback(this);
		} else {
			listener = callback;
		}
	}
}
