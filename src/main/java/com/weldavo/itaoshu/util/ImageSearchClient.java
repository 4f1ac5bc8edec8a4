/*
 * Uploads an image to a search service and returns the barcodes it reports. uploadImage writes a
 * multipart/form-data POST by hand: fixed form fields, a timestamp, an MD5 signature from md5, and
 * then the file bytes. It reads the reply only on HTTP 200, unpacks gzip or deflate, and passes it
 * to parseBarcodes. Both working methods are static, so the instance from getInstance carries no
 * state.
 */
package com.weldavo.itaoshu.util;

import android.util.Log;
import android.util.Xml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ImageSearchClient {

	private static ImageSearchClient instance = null;

	private ImageSearchClient() {
	}

	public static ImageSearchClient getInstance() {
		if (instance == null) {
			instance = new ImageSearchClient();
		}
		return instance;
	}

	/**
	 * Returns the MD5 of s as lowercase hex, or "" if the digest cannot be created. Each char is
	 * cast to byte, keeping its low 8 bits, so ASCII input hashes as its ASCII bytes.
	 */
	private static String md5(String s) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = s.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255; byte -1, for example, becomes
			// 255 and then "ff".
			int val = ((int) md5Bytes[i]) & 0xff;

			// Pads values below 16, so 10 becomes "0a"; every byte then gives two chars and the
			// 16-byte digest gives 32.
			if (val < 16)

				hexValue.append("0");

			hexValue.append(Integer.toHexString(val));

		}
		return hexValue.toString();
	}

	/**
	 * Returns the barcode list on HTTP 200, or null for any other status or when the reply cannot
	 * be parsed or reports a non-zero res. Errors while connecting, writing or reading propagate
	 * as IOException.
	 */
	@SuppressWarnings("resource")
	public static List<String> uploadImage(File file, boolean isWapProxy)
			throws IOException {
		// A random UUID boundary is very unlikely to appear inside the image bytes, where it would
		// cut the part short.
		String BOUNDARY = UUID.randomUUID().toString();

		// Milliseconds since the epoch; the same value is sent as time_stamp and folded into the
		// signature, so the two agree.
		String time_stamp = String.valueOf(System.currentTimeMillis());

		String serverUrl = "http://imagesearch.example:2010/";

		URL url = new URL(serverUrl);

		HttpURLConnection conn;
		if (isWapProxy) {
			// 通过WAP代理连接
			conn = Tools.openWapConnection(serverUrl);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		// 设置读取超时
		conn.setReadTimeout(30 * 1000);

		// 以下代码表示需要向 URL 写入内容
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;"
				+ "boundary=" + BOUNDARY);
		conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
		conn.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
		conn.setRequestProperty("Accept",
				"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		conn.setRequestProperty("User-Agent",
				"Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.835.163 ");

		DataOutputStream outStream = null;

		StringBuilder builder = new StringBuilder();

		/* 参数部分 */
		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"app_key\"\r\n")
				.append("\r\n").append("YOUR_APP_KEY").append("\r\n");

		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"item\"\r\n")
				.append("\r\n").append("book").append("\r\n");

		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"cmd\"\r\n")
				.append("\r\n").append("search_by_image").append("\r\n");

		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"extra\"\r\n")
				.append("\r\n").append("").append("\r\n");

		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"time_stamp\"\r\n")
				.append("\r\n").append(time_stamp).append("\r\n");

		// The signed string joins the app key, the command, the item, the timestamp and the secret
		// in that order, each matching a field value sent above.
		String sign_source = "YOUR_APP_KEY" + "search_by_image" + "book" + time_stamp
				+ "YOUR_SIGN_SECRET";
		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"sign\"\r\n")
				.append("\r\n").append(md5(sign_source.toString()))
				.append("\r\n");

		// getOutputStream opens the request body. The text fields go out first, then the file
		// part's header, its bytes and the closing boundary, in the order multipart needs.
		outStream = new DataOutputStream(conn.getOutputStream());

		outStream.write(builder.toString().getBytes());

		/* 文件内容部分 */
		/* 设置每个数据部分的标识边界，请使用两个中划线 作为开始和结束 */
		builder = new StringBuilder();
		// 文件预格式
		builder.append("--" + BOUNDARY + "\r\n")
				.append("Content-Disposition: form-data; name=\"img_file\"; filename=\""
						+ file.getName() + "\"" + "\r\n");
		// The part is always labelled image/jpeg, whatever the file's actual format.
		builder.append("Content-Type: image/jpeg").append("\r\n");
		builder.append("\r\n");
		outStream.write(builder.toString().getBytes());

		InputStream is = new FileInputStream(file);
		// Copies the file in 10 KB chunks so the whole image is never held in memory.
		byte[] buffer = new byte[10 * 1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		is.close();

		// The CRLF ends the file data, and the boundary with trailing "--" below marks the end of
		// the body.
		outStream.write("\r\n".getBytes());

		outStream.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
		outStream.flush();

		List<String> resultList = null;

		/* 读取服务器的响应 */
		int responseCode = conn.getResponseCode();
		// The getResponseCode call just above sends the request and waits for the status, within
		// the 30-second read timeout.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			InputStream replyStream = conn.getInputStream();
			// The Accept-Encoding set above stops the connection from unpacking the reply itself.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
				replyStream = new GZIPInputStream(replyStream);
			else if ("deflate".equalsIgnoreCase(conn.getContentEncoding()))
				replyStream = new InflaterInputStream(replyStream);
			try {
				// Parse and server errors are only logged, leaving resultList null, so the caller
				// sees the same null as for a non-200 reply.
				resultList = parseBarcodes(replyStream);
			} catch (XmlPullParserException xppe) {
				Log.i("ScanCover", xppe.toString());
				xppe.printStackTrace();
			} catch (ServerException e) {
				Log.i("ScanCover", e.toString());
				e.printStackTrace();
			}

		}

		outStream.close();

		conn.disconnect();
		return resultList;
	}

	/**
	 * Walks the XML events. A res element whose text is not "0" aborts with ServerException
	 * carrying that text, each barcode element adds its text, and other elements are skipped. A
	 * reply without barcode elements gives an empty list.
	 */
	private static List<String> parseBarcodes(InputStream is)
			throws ServerException, IOException, XmlPullParserException {
		List<String> barcodeList = new ArrayList<String>();

		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(is, "UTF-8");
		int eventType = xmlPullParser.getEventType();

		do {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if (name.equals("res")) {
					// nextText returns the element's text and leaves the parser on its end tag, so
					// the next call moves past the element.
					String resStr = xmlPullParser.nextText();
					if (!resStr.equals("0"))
						throw new ServerException(resStr);
				} else if (name.equals("barcode"))
					barcodeList.add(xmlPullParser.nextText());
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);

		return barcodeList;
	}
}
