/*
 * Each public request method builds a Call and runs it on a fresh thread. The Call holds an API
 * path plus either query text, an urlencoded form, or a status with an image file. Call.run adds
 * the access token read from SignIn, sends the request, and reads the reply or error body. It then
 * posts the outcome through a Handler on the main looper to the caller's RequestCallback. The only
 * shared state is the lazily created singleton; every Call owns its own connection.
 */
package com.weldavo.itaoshu.weibo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldavo.itaoshu.loader.BaseThread;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import weibo.SignIn;

/**
 * Client of the Weibo open API (JSON over HTTPS) for the signed-in account. Each request runs on
 * its own thread; its callback runs on the main thread with the reply's JSON text, or with the
 * API's error_code (-1 when no reply came).
 */
public final class ApiClient {
	static final String BASE_URL = "https://api.weibo.com/2/";
	/** Users per page of friends. */
	static final int PAGE_SIZE = 10;
	/** Friend ids asked for at once. */
	static final int IDS_COUNT = 500;

	private static ApiClient instance;

	private ApiClient() {
	}

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public String getUid() {
		return SignIn.getUid();
	}

	public void follow(Context context, String uid, RequestCallback callback) {
		// A form POST: Call.run appends the access token to this encoded uid to make the request
		// body.
		new Thread(new Call("friendships/create.json", "uid=" + encode(uid), null, null, callback)).start();
	}

	public void unfollow(Context context, String uid, RequestCallback callback) {
		new Thread(new Call("friendships/destroy.json", "uid=" + encode(uid), null, null, callback)).start();
	}

	public void requestUserInfo(Context context, long uid, RequestCallback callback) {
		new Thread(new Call("users/show.json?uid=" + uid, null, null, null, callback)).start();
	}

	/** Posts text, with the image file when imagePath names one. */
	public void postWeibo(Context context, String text, String imagePath, RequestCallback callback) {
		Call call;
		// A null path, a missing file or a directory falls back to a text-only update, so the
		// status still posts.
		if (imagePath != null && new File(imagePath).isFile()) {
			call = new Call("statuses/upload.json", null, text, imagePath, callback);
		} else {
			call = new Call("statuses/update.json", "status=" + encode(text), null, null, callback);
		}
		new Thread(call).start();
	}

	/** The signed-in user's friend ids. */
	public void requestFriendBooks(Context context, RequestCallback callback) {
		new Thread(new Call("friendships/friends/ids.json?uid=" + getUid() + "&count=" + IDS_COUNT
				+ "&cursor=0", null, null, null, callback)).start();
	}

	/** Page 1, 2, ... of the signed-in user's friends. */
	public void requestFriends(Context context, int page, RequestCallback callback) {
		// Turns a 1-based page into an offset. Page 1 gives cursor 0; page 3 gives (3 - 1) * 10 =
		// 20.
		requestUsers(context, (page - 1) * PAGE_SIZE, callback);
	}

	/** The signed-in user's friends from cursor on (0 for the first page). */
	public void requestUsers(Context context, int cursor, RequestCallback callback) {
		new Thread(new Call("friendships/friends.json?uid=" + getUid() + "&count=" + PAGE_SIZE
				+ "&cursor=" + cursor, null, null, null, callback)).start();
	}

	static String encode(String s) {
		// UTF-8 is a charset every Java platform must support, so the wrapped rethrow is not
		// expected to happen.
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** One request: a GET when form and imagePath are null, else a form or multipart POST. */
	static final class Call implements Runnable {
		final String path;
		final String form;
		final String status;
		final String imagePath;
		final RequestCallback callback;

		Call(String path, String form, String status, String imagePath, RequestCallback callback) {
			this.path = path;
			this.form = form;
			this.status = status;
			this.imagePath = imagePath;
			this.callback = callback;
		}

		@Override
		public void run() {
			// The token is read on the worker thread when the request starts, so each request uses
			// whatever SignIn holds at that moment. It is URL-encoded because it goes into a query
			// string or form body.
			String token = "access_token=" + encode(SignIn.getAccessToken());
			String reply = null;
			int errorCode = -1;
			try {
				HttpURLConnection conn;
				if (form == null && imagePath == null) {
					// For a GET, the token joins an existing query with & or starts one with ?.
					// For example, users/show.json?uid=5 gets &access_token=... appended.
					conn = open(BASE_URL + path + (path.indexOf('?') < 0 ? "?" : "&") + token);
				} else {
					conn = open(BASE_URL + path);
					conn.setDoOutput(true);
					byte[] body;
					if (imagePath != null) {
						// The timestamp makes the boundary differ from one request to the next.
						// The boundary must not occur inside any part's bytes.
						String boundary = "----itaoshu" + System.currentTimeMillis();
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						body = multipart(boundary);
					} else {
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						// The form and the token are joined into one urlencoded body, such as
						// status=hi&access_token=...
						body = (form + "&" + token).getBytes("UTF-8");
					}
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = conn.getResponseCode();
				// Statuses of 400 and above carry their body on the error stream. getErrorStream
				// may return null, which is read as an empty text.
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				String text = in == null ? "" : read(in);
				conn.disconnect();
				if (code < 400) {
					reply = text;
				} else {
					// The API's error_code wins, and a JSON body without one falls back to the
					// HTTP status. A non-JSON or empty body throws here, and the catch then leaves
					// errorCode at -1.
					errorCode = new JSONObject(text).optInt("error_code", code);
				}
			} catch (Exception e) {
				// Any exception inside the try, such as a timeout, no network, an unreadable file
				// or a bad body, leaves reply null. The callback below then still runs once,
				// through onError.
				e.printStackTrace();
			}
			// Copies the results into finals so the main-thread Runnable can capture them.
			final String result = reply;
			final int error = errorCode;
			// Posting to the main looper is what makes every callback run on the UI thread, once
			// per Call.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (result != null) {
						callback.onComplete(result);
					} else {
						callback.onError(error);
					}
				}
			});
		}

		private static HttpURLConnection open(String url) throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting gives up after 15 s and a read after 30 s of silence. Either case ends in
			// onError(-1).
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			return conn;
		}

		private byte[] multipart(String boundary) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Each part opens with the boundary and a form-data name. A text part's value follows
			// a blank line.
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"";
			out.write((head + "status\"\r\n\r\n" + status + "\r\n").getBytes("UTF-8"));
			// An upload URL carries no token, so the token travels as its own multipart field.
			out.write((head + "access_token\"\r\n\r\n" + SignIn.getAccessToken() + "\r\n").getBytes("UTF-8"));
			out.write((head + "pic\"; filename=\"" + new File(imagePath).getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(imagePath);
			try {
				out.write(BaseThread.readBytes(in));
			} finally {
				in.close();
			}
			// The closing boundary ends with -- to mark that no part follows.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			return out.toByteArray();
		}

		private static String read(InputStream in) throws IOException {
			try {
				return new String(BaseThread.readBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		}
	}
}
