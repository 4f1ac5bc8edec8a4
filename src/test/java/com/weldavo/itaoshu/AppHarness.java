/*
 * Shared steps for the Robolectric tests. start brings up StubServer and Wi-Fi, registers a media
 * provider and resets the app singletons. It then launches the launcher activity and follows the
 * intent it starts into MainActivity. waitUntil waits for asynchronous work by pumping the main
 * looper while worker threads run. The text helpers read what is shown by walking view trees,
 * offline cuts the network for one step, and http calls a server directly.
 */
package com.weldavo.itaoshu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavo.itaoshu.activity.LoadingActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.database.DatabaseHelper;
import com.weldavo.itaoshu.push.storage.BaseMsgDao;
import com.weldavo.itaoshu.push.storage.CustomMsgDao;
import com.weldavo.itaoshu.push.storage.OrderInfoDao;
import com.weldavo.itaoshu.push.storage.PushDbHelper;
import com.weldavo.itaoshu.push.util.Notifier;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.stubserver.StubServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the host's part of running the app under Robolectric against the stand-in server. */
public final class AppHarness {
	private AppHarness() {
	}

	/**
	 * Launches the launcher activity and follows the app to MainActivity showing its first page;
	 * prints each screen's text to out where out isn't null.
	 */
	public static MainActivity start(java.io.PrintStream out) {
		// Everything the launcher activity may reach is prepared before it is built: server,
		// network state, media provider and fresh singletons.
		StubServer.ensureStarted();
		onWifi();
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		newProcess();
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		if (out != null)
			out.println("== " + splash.getLocalClassName() + "\n" + text(splash));
		// A one-element array lets the lambda store the intent it finds, because captured locals
		// must be effectively final.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the wait stops at the first
		// activity the splash starts, within 10 s.
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
		// The splash's own intent is reused, so MainActivity gets whatever extras the splash put
		// in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// The wait ends only when MainActivity has a hosted page and that page shows some text,
		// allowing up to 15 s.
		waitUntil(() -> main.getCurrentActivity() != null && !text(main.getCurrentActivity()).isEmpty(), 15000);
		if (out != null)
			out.println("== " + main.getCurrentActivity().getLocalClassName() + "\n" + text(main));
		return main;
	}

	/**
	 * The device's media provider, which Robolectric lacks. Before a camera intent with a file output
	 * starts (target SDK under 30), the platform makes the file and asks this provider to scan it for a
	 * content uri. Here it answers with the file's own uri, which the camera app gets.
	 */
	static final class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Each test is a new app process: these singletons would keep the previous test's context. */
	public static void newProcess() {
		// Clearing each class's static field named instance makes its next getInstance build a
		// fresh object on the current test's application. Every listed class must have a field by
		// that exact name.
		for (Class<?> c : new Class<?>[] { DatabaseHelper.class, PushDbHelper.class, BaseMsgDao.class, OrderInfoDao.class, CustomMsgDao.class,
				Notifier.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		// Tools holds its application in a static field named app, cleared the same way.
		ReflectionHelpers.setStaticField(Tools.class, "app", null);
	}

	/** The device is on Wi-Fi (Robolectric's default network has no type name). */
	public static void onWifi() {
		// A connected Wi-Fi NetworkInfo with no subtype; the true marks it available.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection because newInstance leaves it empty.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
	}

	/** The body the server answers to a GET, or to a form POST where post isn't null. */
	public static String http(String url, String post) {
		try {
			// A status that makes getInputStream throw, like any other I/O error, fails the test
			// as an AssertionError.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (post != null) {
				// Setting doOutput makes HttpURLConnection send the body as a POST.
				c.setDoOutput(true);
				c.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (and lets worker threads run) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition, long millis) {
		// The deadline is checked after the condition, so a condition met on the last pass still
		// succeeds.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// idle runs every message already due on the paused main looper, including callbacks
			// that worker threads posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached in " + millis + " ms");
			try {
				// Sleeping gives real time to worker threads such as ApiClient's calls, whose
				// results arrive by posting to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Advancing the looper clock by 100 ms fires delayed messages; without it, postDelayed
			// work would never come due.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	/** The text of every shown TextView (buttons included) under the activity's window. */
	public static String text(Activity activity) {
		return text(activity.getWindow().getDecorView());
	}

	/** Runs step with the network down: every connection goes to a proxy that refuses it. */
	public static void offline(Runnable step) {
		// The previous selector is restored in finally, so a failing step does not leave later
		// code without a network.
		ProxySelector net = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Every URI gets the same single proxy, and connectFailed ignores failures.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		try {
			step.run();
		} finally {
			ProxySelector.setDefault(net);
		}
	}

	/** The text of every shown TextView under a view, one a line. */
	public static String text(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	/** The shown TextView under root whose text is exactly text, or null. */
	public static View find(View root, String text) {
		// isShown also requires every ancestor to be visible. The first match in depth-first
		// order, parent before children, is returned.
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown())
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void collect(View view, StringBuilder sb) {
		// An invisible or gone view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			// Null or empty texts add no line.
			if (t != null && t.length() > 0)
				sb.append(t).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), sb);
		}
	}
}
