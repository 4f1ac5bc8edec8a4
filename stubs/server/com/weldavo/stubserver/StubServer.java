// Stand-in for every server the app talks to, run in-process on this machine (the hosts file
// stubs/hosts points their names at 127.0.0.1): the app's own backend and its images on port 6080,
// the cover image search on 2010, the Douban book API on 80 (v1 XML) and 443 (v2 JSON), and the
// Weibo API on 443 (Host api.weibo.com). Tests and the start call StubServer.ensureStarted().
package com.weldavo.stubserver;

import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	static final Object LOCK = new Object();

	private StubServer() {
	}

	/** Starts the servers once per JVM (daemon threads); later calls return at once. */
	public static synchronized void ensureStarted() {
		// A property, not a field: test class loaders may load this class more than once.
		if (System.getProperties().putIfAbsent("stubserver.started", "true") != null)
			return;
		final Exception[] error = new Exception[1];
		// Threads made by a daemon thread are daemons, the servers' dispatchers included.
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					start();
				} catch (Exception e) {
					error[0] = e;
				}
			}
		}, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (error[0] != null) {
			System.getProperties().remove("stubserver.started");
			throw new IllegalStateException("stub server failed to start", error[0]);
		}
	}

	private static void start() throws Exception {
		Data data = Data.load();
		// The state, where a test loaded by another class loader can read it.
		System.getProperties().put("stubserver.data", data);
		final AppApi app = new AppApi(data);
		final DoubanApi douban = new DoubanApi(data);
		final WeiboApi weibo = new WeiboApi(data);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 6080), 0);
		http.createContext("/", wrap(app::handle));
		HttpServer scan = HttpServer.create(new InetSocketAddress(lo, 2010), 0);
		scan.createContext("/", wrap(StubServer::imageSearch));
		HttpServer v1 = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		v1.createContext("/", wrap(douban::handle));
		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", wrap(r -> {
			if (r.host.equals("api.weibo.com"))
				weibo.handle(r);
			else
				douban.handle(r);
		}));
		for (HttpServer s : new HttpServer[] { http, scan, v1, https }) {
			s.setExecutor(pool);
			s.start();
		}
	}

	/** The key pair made at build time (target/stub-server.jks), which is also the trust store. */
	private static SSLContext sslContext() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore ks = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	interface Api {
		void handle(Req r) throws Exception;
	}

	private static HttpHandler wrap(final Api api) {
		return ex -> {
			try {
				Req r = new Req(ex);
				// Every request to every stub server runs under this one lock, one at a time, so
				// the handlers share Data without further locking; the real services answer
				// requests in parallel.
				synchronized (LOCK) {
					api.handle(r);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				try {
					send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} catch (IOException ignored) {
				}
			} finally {
				ex.close();
			}
		};
	}

	/** One request: query and form parameters (last value wins in param()), body, Host without port. */
	static final class Req {
		final HttpExchange ex;
		final String method, path, host;
		final byte[] body;
		final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
			body = ex.getRequestBody().readAllBytes();
			form(ex.getRequestURI().getRawQuery());
			String type = header("Content-Type");
			if (body.length > 0 && (type == null || !type.startsWith("multipart")))
				form(new String(body, StandardCharsets.UTF_8));
		}

		private void form(String s) {
			if (s == null)
				return;
			for (String pair : s.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq));
				params.computeIfAbsent(k, x -> new ArrayList<String>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}

		String param(String k) {
			List<String> v = params.get(k);
			return v == null ? null : v.get(v.size() - 1);
		}

		String param(String k, String def) {
			String v = param(k);
			return v == null ? def : v;
		}

		int intParam(String k, int def) {
			try {
				return Integer.parseInt(param(k).trim());
			} catch (Exception e) {
				return def;
			}
		}

		List<String> all(String k) {
			List<String> v = params.get(k);
			return v == null ? Collections.<String>emptyList() : v;
		}

		/** multipart/form-data parts by name. */
		Map<String, byte[]> parts() {
			Map<String, byte[]> parts = new HashMap<String, byte[]>();
			String type = header("Content-Type");
			int b = type == null ? -1 : type.indexOf("boundary=");
			if (b < 0)
				return parts;
			String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				int n = part.indexOf("name=\"");
				if (split < 0 || n < 0 || n > split)
					continue;
				String name = part.substring(n + 6, part.indexOf('"', n + 6));
				String value = part.substring(split + 4);
				if (value.endsWith("\r\n"))
					value = value.substring(0, value.length() - 2);
				parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
			}
			return parts;
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static void xml(Req r, CharSequence xml) throws IOException {
		send(r.ex, 200, "text/xml; charset=UTF-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}

	static void json(Req r, int code, JsonElement json) throws IOException {
		send(r.ex, code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void notFound(Req r) throws IOException {
		send(r.ex, 404, "text/plain", ("no such page: " + r.path).getBytes(StandardCharsets.UTF_8));
	}

	/** XML attributes from name/value pairs: attrs("id", 1, "title", "x") gives ` id="1" title="x"`. */
	static String attrs(Object... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			sb.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
		return sb.toString();
	}

	static String esc(Object o) {
		String s = o == null ? "" : String.valueOf(o);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\n", "&#10;");
	}

	static String el(String tag, Object text) {
		return "<" + tag + ">" + esc(text) + "</" + tag + ">";
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, page) * size;
		return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
	}

	static int pages(int count, int size) {
		return Math.max(1, (count + size - 1) / size);
	}

	static String img(String kind, Object id) {
		return "http://books.example:6080/img/" + kind + "/" + id + ".png";
	}

	private static final Map<String, byte[]> images = new HashMap<String, byte[]>();

	/** A plain PNG in one colour picked from its path; covers are upright, avatars square. */
	static void image(Req r) throws IOException {
		byte[] png = images.get(r.path);
		if (png == null) {
			boolean cover = r.path.startsWith("/img/cover/"), square = r.path.startsWith("/img/avatar/")
					|| r.path.startsWith("/img/user/") || r.path.startsWith("/img/shop/");
			int w = cover ? 90 : square ? 50 : 160, h = cover ? 120 : square ? 50 : 90;
			int[] px = new int[w * h];
			Arrays.fill(px, Color.getHSBColor((r.path.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f).getRGB());
			BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			bi.setRGB(0, 0, w, h, px, 0, w);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", out);
			images.put(r.path, png = out.toByteArray());
		}
		send(r.ex, 200, "image/png", png);
	}

	/** imagesearch.example:2010: finds the barcode in the posted photo (part img_file). */
	static void imageSearch(Req r) throws Exception {
		byte[] photo = r.parts().get("img_file");
		BufferedImage bi = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
		if (bi == null) {
			xml(r, "<result><res>1</res><msg>no image</msg></result>");
			return;
		}
		StringBuilder sb = new StringBuilder("<result><res>0</res>");
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			String code = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(bi))), hints).getText();
			sb.append(el("barcode", code));
		} catch (NotFoundException e) {
			// no barcode: an empty list
		}
		xml(r, sb.append("</result>"));
	}
}
