/*
 * Loads a tree of names from the bundled asset region1 on a background thread. load shows a
 * non-cancelable progress dialog and starts JsonLoadTask, which reads the asset with
 * loadRegionFile, builds the tree through parseJson and posts a status to handler. JsonLoadHandler
 * then dismisses the dialog and reports to callback. regionText, treeParser and progressDialog are
 * shared across these steps.
 */
package com.weldavo.itaoshu.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDataLoader {
	JsonLoadCallback callback = null;
	private Context context = null;
	private String query = null;
	String regionText = null;
	JsonTreeParser treeParser = null;
	ProgressDialog progressDialog = null;
	private Thread loadThread = null;
	/**
	 * Bound to the Looper of the thread that constructs the loader; results and dialog dismissal
	 * run there.
	 */
	Handler handler = new JsonLoadHandler(this);

	public JsonDataLoader(Context context) {
		this.context = context;
	}

	/**
	 * @param jsonStr JSON字符串
	 * @param parent 父亲节点
	 */
	final void parseJson(String jsonStr, Node parent) throws Exception {
		if (jsonStr == null)
			throw new Exception("input jsonStr is null");

		JSONArray arr = null;
		try {
			arr = new JSONArray(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Create JSONArray error");
		}

		// 判断array中是不是 object 形式，不是 object 时就是字符串，直接用 get 方法取出来就可以了
		int t = 0;
		// Probes whether the first element is a JSON object. If that throws, every element's
		// string form becomes a leaf child and the method returns; an empty array also lands here
		// and adds nothing.
		try {
			JSONObject obj = arr.getJSONObject(0);
		} catch (Exception e) {
			for (int j = 0; j < arr.length(); j++) {
				try {
					JsonTreeParser.appendChild(arr.get(j).toString(), parent);
				} catch (JSONException e1) {
					e1.printStackTrace();
					throw new Exception("get(j) error");
				}
			}
			return;
		}

		// Each key becomes a child, and its value string must itself parse as a JSON array. For
		// example, [{"A":["x","y"]}] gives A under parent, with leaves x and y; a bare string
		// value fails with "Create JSONArray error".
		for (int i = t; i < arr.length(); i++) {
			try {
				JSONObject obj = arr.getJSONObject(i);
				Iterator<String> it = obj.keys();
				while (it.hasNext()) {
					String key = it.next();
					String jsonValueStr = obj.getString(key);
					Node node = JsonTreeParser.appendChild(key, parent);
					parseJson(jsonValueStr, node);
				}
			} catch (Exception e) {
				// This catch also wraps failures from the recursive call, so any nested error
				// surfaces as "getJSONObject error".
				e.printStackTrace();
				throw new Exception("getJSONObject error");
			}
		}
	}

	/**
	 * Returns false on any failure to open, read or decode the asset, and then leaves regionText
	 * unchanged.
	 */
	final boolean loadRegionFile() {
		boolean success = false;
		try {
			// 从assets文件中读取地区数据
			InputStream inputStream = context.getAssets().open("region1");
			byte[] data = readStream(inputStream);
			// The asset's bytes are decoded as GB2312.
			regionText = new String(data, "GB2312");
			inputStream.close();
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	private static byte[] readStream(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("null stream");
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[10 * 1024 * 5]; // 50KB
		int len;
		do {
			// Reads at most 10 KB per call and stops at the first read that returns 0 or -1.
			len = is.read(buf, 0, 10 * 1024);
			if (len > 0)
				bos.write(buf, 0, len);
		} while (len > 0);

		return bos.toByteArray();
	}

	public final void setCallback(JsonLoadCallback callback) {
		this.callback = callback;
	}

	public final void load(String query) {
		// A call made while a load is still running is ignored, query included.
		if (loadThread != null && loadThread.isAlive()) {
			return;
		}
		this.query = query;

		// JsonLoadHandler cancels this dialog when any status arrives, whether or not a callback
		// is set.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("载入中，请稍候");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// 启动载入线程
		loadThread = new Thread(new JsonLoadTask(this));
		loadThread.start();
	}
}
