/*
 * Polls a server for push messages and hands the results to the main thread. onStart queues a
 * RequestTask through addTask, then startRequest runs one RequestRunnable worker thread. The
 * worker posts the head task with postRequest, parses the XML reply with parseMessages, confirms
 * receipt with sendReceipt, saves the messages and reports through sendResult to ResultHandler.
 * ResultHandler broadcasts the outcome and restarts the worker while tasks remain. The tasks queue
 * is shared by the main thread and the worker, and every access to it is made while holding lock.
 */
package com.weldavo.itaoshu.push.core;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.push.message.NoticeMessage;
import com.weldavo.itaoshu.push.message.PushMessage;
import com.weldavo.itaoshu.push.message.RequestTask;
import com.weldavo.itaoshu.util.Tools;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;

public class MsgRequestService extends Service {

	/**
	 * FIFO queue of pending polls. The head task is the one in flight, and the worker removes it
	 * only after finishing, so addTask still sees it when it checks for duplicates.
	 */
	LinkedList<RequestTask> tasks = new LinkedList<RequestTask>();

	private Thread requestThread = null;

	/**
	 * Monitor guarding every read and change of tasks, in this class, RequestRunnable and
	 * ResultHandler.
	 */
	final Object lock = new Object();

	/**
	 * Built while the service object is constructed, which Android does on the main thread, so
	 * results posted from the worker are handled on the main looper.
	 */
	Handler handler = new ResultHandler(this);

	private final MediaPlayer.OnCompletionListener completionListener = new PlaybackRewinder(
			this);

	// 发送请求，接收结果
	InputStream postRequest(RequestTask task) {
		// Returns the response body on HTTP 200, or null on any other status or any exception;
		// RequestRunnable treats null as a request error.
		try {
			HttpURLConnection conn = null;
			URL url = new URL(task.getUrl());
			// Behind a WAP proxy the connection comes from Tools.openWapConnection instead of
			// url.openConnection.
			if (Tools.isWapProxy(this)) {
				conn = Tools.openWapConnection(task.getUrl());
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Only a 30 second read timeout is set; no connect timeout is set here.
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			Tools.setCommonHeaders(conn);
			conn.setRequestProperty("User-Agent", "MBOOK_GZIP");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			String requstData = "";
			// Codes are joined with commas, e.g. {1,2} gives "1,2", sent as
			// "msgType=1%2C2&eid=...". An empty array throws at codes[0], which the catch below
			// turns into a null return.
			int[] codes = task.getCodes();
			requstData = "" + codes[0];
			for (int i = 1; i < codes.length; i++) {
				requstData = requstData + "," + codes[i];
			}
			requstData = "msgType=" + URLEncoder.encode(requstData, "UTF-8");
			String eid = ((ItaoshuApplication) getApplication()).userId;
			requstData += "&eid=" + eid;
			Log.i("MsgRequestService", "sendRequst eid:" + eid);
			out.write(requstData.getBytes("UTF-8"));
			out.flush();
			out.close();
			// getResponseCode sends the written body and waits for the reply status.
			int statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				// Header keys are lowercased by getResponseHeaders, so "Content-Encoding" in any
				// case is found; a gzip body is unwrapped so callers always read plain XML.
				String contentEncoding = getResponseHeaders(conn).get(
						"content-encoding");
				if (contentEncoding != null
						&& contentEncoding.indexOf("gzip") >= 0) {
					Log.i("MsgRequestService", "Gzip Stream");
					inputStream = new GZIPInputStream(inputStream);
				}
				return inputStream;
			} else {
				Log.i("MsgRequestService", "sendRequst statusCode:" + statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取http 消息头
	private static Map<String, String> getResponseHeaders(HttpURLConnection http) {
		// Walks header indexes until getHeaderField returns null. Entries with a null key, such as
		// the status line, are skipped, and a repeated key keeps its last value.
		Map<String, String> headers = new LinkedHashMap<String, String>();
		for (int i = 0; true; i++) {
			String mime = http.getHeaderField(i);
			if (mime == null)
				break;
			String key = http.getHeaderFieldKey(i);
			if (key != null)
				headers.put(key.toLowerCase(), mime);
		}
		return headers;
	}

	// 获取xml 属性
	private static Map<String, String> getAttributes(XmlPullParser xmlParser) {
		// Must be called while the parser sits on a START_TAG, since it reads that tag's
		// attributes.
		Map<String, String> tagAttrs = new HashMap<String, String>();
		for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
			String name = xmlParser.getAttributeName(i);
			String value = xmlParser.getAttributeValue(i);
			tagAttrs.put(name, value);
		}
		return tagAttrs;
	}

	void startRequest() {
		// Allows only one worker at a time. Skipping is safe because ResultHandler calls this
		// again after each result while tasks remain. Both callers run on the main thread.
		if (requestThread != null && requestThread.isAlive()) {
			Log.i("MsgRequestService", "startRequest mRequstThread is alive");
			return;
		}
		requestThread = new Thread(new RequestRunnable(this));
		requestThread.start();
	}

	/***
	 * 发送消息给主线程处理
	 * 
	 * @param resultCode
	 * @param result
	 */
	void sendResult(int resultCode, Object result) {
		// Runs on the worker, which sleeps 500 ms first; an interrupt is ignored. Codes are -2 for
		// error, -1 for no new messages, and 0 with the message list in obj.
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}
		Message message = handler.obtainMessage();
		message.arg1 = resultCode;
		message.obj = result;
		handler.sendMessage(message);
	}

	boolean sendReceipt(String url, ArrayList<PushMessage> messages) {
		boolean result = false;
		// Acknowledges the messages by posting their ids comma-joined as msgId; returns true only
		// on HTTP 200. The list must not be empty because of get(0), and RequestRunnable only
		// calls this with a non-empty list.
		try {
			HttpURLConnection conn = null;
			URL requestUrl = new URL(url);
			if (Tools.isWapProxy(this)) {
				conn = Tools.openWapConnection(url);
			} else {
				conn = (HttpURLConnection) requestUrl.openConnection();
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			Tools.setCommonHeaders(conn);
			conn.setRequestProperty("User-Agent", "MBOOK_GZIP");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			String requstData = "";
			requstData = messages.get(0).getMessageId();
			for (int i = 1; i < messages.size(); i++) {
				requstData = requstData + "," + messages.get(i).getMessageId();
			}
			requstData = "msgId=" + URLEncoder.encode(requstData, "UTF-8");
			out.write(requstData.getBytes("UTF-8"));
			out.flush();
			out.close();
			int statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private boolean addTask(String url, int... codes) {
		try {
			// Appends the esv query parameter from the application; any failure is logged and the
			// plain url is used.
			url = url
					+ "?esv="
					+ ((ItaoshuApplication) getApplication()).encodedAppInfo;

			Log.d("MsgRequestService", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("MsgRequestService", "addTask calls codes:" + codes.toString());
		// Empty queue: always add. Otherwise any task holding code 0 (all messages) blocks the
		// add. At the first task whose codes differ, by length or by sorted content, the new task
		// is appended and true is returned; a task with identical codes is skipped. If every task
		// matches, it returns false. For example, queue [{1,2}] with {2,1} sorts equal, so no add;
		// with {3} the lengths differ, so it is added.
		synchronized (lock) {
			if (tasks.size() != 0) {
				for (RequestTask requestTask : tasks) {
					int[] cs = requestTask.getCodes();
					for (int i : cs) {
						if (i == 0) {
							Log.i("MsgRequestService",
									"there is an All Msg TASK...");
							return false;
						}
					}
					if (cs.length != codes.length) {
						Log.i("MsgRequestService",
								"add task for length not equal.");
						RequestTask task = new RequestTask();
						task.setCodes(codes);
						task.setUrl(url);
						tasks.add(task);
						return true;
					} else {
						// Sorts both arrays in place, so the queued task's stored codes and the
						// caller's array are reordered.
						Arrays.sort(codes);
						Arrays.sort(cs);
						for (int i = 0; i < codes.length; i++) {
							if (codes[i] != cs[i]) {
								Log.i("MsgRequestService",
										"add task for type not equal.");
								RequestTask task = new RequestTask();
								task.setCodes(codes);
								task.setUrl(url);
								tasks.add(task);
								return true;
							}
						}
					}
				}
				Log.i("MsgRequestService", "no need to add task..");
				return false;
			} else {
				Log.i("MsgRequestService", "there is no task, so add it..");
				RequestTask task = new RequestTask();
				task.setCodes(codes);
				task.setUrl(url);
				tasks.add(task);
				return true;
			}
		}

	}

	/**
	 * 解析XML
	 * 
	 * @param xmlStream
	 * @return 消息列表，无新消息时为空列表，出错时为 null
	 */
	static ArrayList<PushMessage> parseMessages(InputStream xmlStream) {
		// Returns an empty list as soon as <message count="0"> is seen, and otherwise builds one
		// message per <item>. Any exception discards the partial list and returns null. This
		// includes malformed XML, a missing count or type (NumberFormatException) and a type other
		// than 1 or 2.
		PushMessage message = null;
		ArrayList<PushMessage> msgs = new ArrayList<PushMessage>();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(xmlStream, "UTF-8");
			int eventType = xmlParser.getEventType();
			int msgType = -1;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String tagName = xmlParser.getName(); // 元素节点
					if (tagName.equals("message")) {
						Map<String, String> headers = getAttributes(xmlParser);
						String count = headers.get("count");
						if (Integer.valueOf(count) == 0)
							return msgs; // 无新消息
					}
					// 通告信息内容
					else if (tagName.equals("item")) {
						Map<String, String> tagAttrs = getAttributes(xmlParser);
						String messageId = tagAttrs.get("id");
						String type = tagAttrs.get("type");
						String sender = tagAttrs.get("sender");
						// msgType stays set after an item ends and picks which subclass setters
						// the child tags below reach, so child tags must follow their <item> start
						// tag.
						msgType = Integer.valueOf(type);
						if (msgType == 1) {
							message = new NoticeMessage(messageId, sender);
						} else if (msgType == 2) {
							message = new ArticleMessage(messageId, sender);
						} else {
							throw new Exception(
									"Unsupport msg type");
						}

					} else if (msgType == 1) {
						if (tagName.equals("title")) {
							((NoticeMessage) message).setTitle(xmlParser
									.nextText());
						} else if (tagName.equals("time")) {
							((NoticeMessage) message)
									.setTime(xmlParser.nextText());
						} else if (tagName.equals("content")) {
							((NoticeMessage) message).setContent(xmlParser
									.nextText());
						}
					} else if (msgType == 2) {
						// For articles both <date> and <time> are written into date, so whichever
						// comes later wins.
						if (tagName.equals("title")) {
							((ArticleMessage) message).setTitle(xmlParser
									.nextText());
						} else if (tagName.equals("date")) {
							((ArticleMessage) message).setDate(xmlParser
									.nextText());
						} else if (tagName.equals("time")) {
							((ArticleMessage) message).setDate(xmlParser
									.nextText());
						} else if (tagName.equals("content")) {
							((ArticleMessage) message).setContent(xmlParser
									.nextText());
						} else if (tagName.equals("picurl")) {
							((ArticleMessage) message).setPicUrl(xmlParser
									.nextText());
						} else if (tagName.equals("desturl")) {
							((ArticleMessage) message).setDestUrl(xmlParser
									.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String name = xmlParser.getName(); // 元素节点
					if (name.equals("item")) {
						// The message is added only at </item>, after its child tags have filled
						// it in.
						msgs.add(message);
					}
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgs = null;
		}
		return msgs;
	}

	/**
	 * Started-only service: binding is not supported.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent is ignored, and no poll is made until Tools.isLoggedIn reports a user.
		if (intent == null)
			return;
		if(!Tools.isLoggedIn(this)) {
			Log.i("MsgRequestService", "there is no eid....");
			return;
		}
		String action = intent.getAction();
		if (action.equals("com.weldavo.itaoshu.service.request.AllMSG")) { // 请求所有通知//文章消息
			Log.i("MsgRequestService", "All Msg request..");
			// Polling for all messages queues code 0, which addTask treats as covering every type;
			// it is skipped when push is disabled in settings.
			if(!Tools.loadSettings(getApplicationContext()).isPushEnabled()) {
				Log.d("MsgRequestService", "push disable");
				return;
			}
			addTask(
					"http://server.example:6080/opencms/opencms/product/service/message/poll.jsp",
					new int[] { 0 });
			startRequest();
		} else if (action
				.equals("com.weldavo.itaoshu.service.request.UserDefMSG")) { // 请求用户自定义消息
			// 获取Extras
			Bundle bundle = intent.getExtras();

			// A custom poll reads the "requestCodes" int array from extras; the push setting is
			// not checked on this path.
			if (bundle != null) {
				int[] msgTypes = bundle.getIntArray("requestCodes");
				Log.i("MsgRequestService", "User Def MSG request..:"
						+ msgTypes.toString());
				addTask(
						"http://server.example:6080/opencms/opencms/product/service/message/poll.jsp",
						msgTypes);
				startRequest();
			}

		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		return false;
	}
}
