/*
 * Robolectric tests of the user centre and the pages reached from it or from the browser. They
 * cover the push switch, the badge, the rating link, the list rows, the exit dialog, the update
 * check, the contact sent with Umeng feedback, the feedback page, the about page, and the browser
 * page with its JavaScript bridge and onlineshop links. They also check that back on the main page
 * asks before exiting. Each test starts MainActivity through AppHarness, reaches pages by taps and
 * waits with waitFor until the expected page is current and shows text. tearDown clears the system
 * property that the update test sets.
 */
package com.weldavo.itaoshu.jobs;

import static com.weldavo.itaoshu.AppHarness.text;
import static com.weldavo.itaoshu.AppHarness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.AboutActivity;
import com.weldavo.itaoshu.activity.BookIntroPageActivity;
import com.weldavo.itaoshu.activity.BooklistPageActivity;
import com.weldavo.itaoshu.activity.BrowserPageActivity;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.FeedBackActivity;
import com.weldavo.itaoshu.activity.HistoryActivity;
import com.weldavo.itaoshu.activity.HomePageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.OrderCartActivity;
import com.weldavo.itaoshu.activity.OrderMsgActivity;
import com.weldavo.itaoshu.activity.ShareWeiboActivity;
import com.weldavo.itaoshu.activity.UserPageActivity;
import com.weldavo.itaoshu.adapter.ViewPagerAdapter;
import com.weldavo.itaoshu.push.message.NoticeMessage;
import com.weldavo.itaoshu.util.Tools;
import com.umeng.fb.UMFeedbackService;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test keeps its started MainActivity in main. page() reads the current page from it, so
 * main must be set before page(), waitFor or browser's later steps are used.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	private MainActivity main;

	@After
	public void tearDown() {
		// Set by the update test; clearing it keeps the other tests on the up-to-date answer.
		System.clearProperty("umeng.update.versionCode");
	}

	private Activity page() {
		return main.getCurrentActivity();
	}

	private <T extends Activity> T waitFor(final Class<T> type) {
		// Besides the type, the page must show some text, so a page that has just become current
		// but has no content yet is not returned.
		waitUntil(() -> type.isInstance(page()) && !text(page()).isEmpty(), 15000);
		return type.cast(page());
	}

	private UserPageActivity userPage() {
		// Starts a fresh app on every call.
		main = AppHarness.start(null);
		main.findViewById(R.id.btn_user).performClick();
		return waitFor(UserPageActivity.class);
	}

	private static void back(Activity page) {
		// Sends the back key straight to the page's onKeyDown.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void dialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if the latest dialog is not showing, rather than clicking a closed one.
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
	}

	@Test
	public void userCentreSwitchBadgeRowsRateAndExit() {
		UserPageActivity user = userPage();
		assertTrue(text(main).contains("用户中心"));
		// push switch: stored under SETTING/enablePush, which the push service reads
		user.findViewById(R.id.follow_switch_button).performClick();
		// Read with true as the default, so the wait passes only once false has been written.
		waitUntil(() -> !user.getSharedPreferences("SETTING", 0).getBoolean("enablePush", true), 3000);
		// badge: a new unread order message and the service's broadcast update the count
		NoticeMessage msg = new NoticeMessage("m-user-1");
		msg.setTitle("订单已发货");
		msg.setTime("2013-06-01 10:00:00");
		msg.setContent("您的订单已发货");
		// State 0 marks the message unread, so it counts in the badge.
		msg.setState(0);
		msg.save(user);
		// The broadcast the service sends after a poll makes the page recount its unread messages.
		user.sendBroadcast(new Intent("com.weldavo.itaoshu.requestOK"));
		waitUntil(() -> "1".equals(((TextView) user.findViewById(R.id.message_count)).getText().toString()), 3000);
		// rate opens the market page of this package
		user.findViewById(R.id.rating).performClick();
		// The rating row starts a view intent at once; the test reads it from the application's
		// started activities.
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.weldavo.itaoshu", rate.getDataString());
		// rows: order messages, history, cart
		user.findViewById(R.id.user_info_element).performClick();
		waitFor(OrderMsgActivity.class);
		back(page());
		waitFor(UserPageActivity.class).findViewById(R.id.user_message_element).performClick();
		waitFor(HistoryActivity.class);
		back(page());
		waitFor(UserPageActivity.class).findViewById(R.id.user_favorite_element).performClick();
		waitFor(OrderCartActivity.class);
		back(page());
		// exit: cancel stays, confirm finishes every page
		waitFor(UserPageActivity.class).findViewById(R.id.exit_element).performClick();
		// button2 cancels and button1 confirms.
		dialogButton(R.id.text_dialog_button2);
		// Runs a second of main-looper work so a finish caused by the cancel would show before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertFalse(main.isFinishing());
		page().findViewById(R.id.exit_element).performClick();
		dialogButton(R.id.text_dialog_button1);
		waitUntil(() -> main.isFinishing(), 3000);
	}

	@Test
	public void updateCheckTellsUpToDateOrShowsTheNewVersion() {
		UserPageActivity user = userPage();
		user.findViewById(R.id.update_element).performClick();
		// Without the property the check reports that the version is current.
		waitUntil(() -> "您当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 3000);
		System.setProperty("umeng.update.versionCode", "5");
		user.findViewById(R.id.update_element).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 3000);
		// With version 5 set, an alert names the newer version.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("5"));
	}

	private static void umengFeedback(UserPageActivity user, String words) {
		user.findViewById(R.id.feedback_element).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the send so the stub's last feedback and contact are set before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void umengFeedbackCarriesTheContact() {
		UserPageActivity user = userPage();
		// a registered user is reached by the user id
		user.getSharedPreferences("userinfo", 0).edit().putString("userid", "10086").commit();
		((ItaoshuApplication) user.getApplication()).userId = "10086";
		umengFeedback(user, "希望多些新书");
		assertEquals("希望多些新书", UMFeedbackService.lastFeedback);
		assertEquals("10086", UMFeedbackService.lastContact.get("qq"));
		// an unregistered one by the device id, or the MAC address without one
		user.getSharedPreferences("userinfo", 0).edit().remove("userid").commit();
		TelephonyManager tm = (TelephonyManager) user.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		umengFeedback(user, "再反馈一次");
		assertEquals("860000000000001", UMFeedbackService.lastContact.get("qq"));
		// With no device id the contact falls back to the MAC address the app's Tools reads.
		shadowOf(tm).setDeviceId(null);
		umengFeedback(user, "第三次");
		assertEquals(Tools.getMacAddress(user), UMFeedbackService.lastContact.get("qq"));
	}

	@Test
	public void feedbackPageRefusesEmptyOrLongTextAndPostsToTheServer() {
		com.weldavo.stubserver.StubServer.ensureStarted();
		// The stub server receives the post over a simulated Wi-Fi connection.
		AppHarness.onWifi();
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		assertTrue(text(fb).contains("意见反馈"));
		fb.findViewById(R.id.submit).performClick();
		assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
		((TextView) fb.findViewById(R.id.input_content)).setText(new String(new char[501]).replace('\0', '书'));
		fb.findViewById(R.id.submit).performClick();
		assertEquals("您的反馈意见超过了500个字数的限制", ShadowToast.getTextOfLatestToast());
		((TextView) fb.findViewById(R.id.input_content)).setText("书目分类可以再细一些");
		((TextView) fb.findViewById(R.id.input_name)).setText("读者甲");
		((TextView) fb.findViewById(R.id.input_qq)).setText("12345");
		((RatingBar) fb.findViewById(R.id.ratingbar)).setRating(4);
		fb.findViewById(R.id.submit).performClick();
		waitUntil(() -> fb.isFinishing(), 10000);
		assertEquals("发送成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The stub server keeps its data object in a system property; the newest feedback entry
		// holds name, QQ and text, and the rating is not among them.
		List<?> kept = ReflectionHelpers.getField(System.getProperties().get("stubserver.data"), "feedbacks");
		assertArrayEquals(new String[] { "读者甲", "12345", "书目分类可以再细一些" }, (String[]) kept.get(kept.size() - 1));
	}

	@Test
	public void aboutShowsVersionAndDateFromTheBuild() {
		UserPageActivity user = userPage();
		user.findViewById(R.id.about_element).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// The about page is built from the intent the user page started.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		String shown = text(about);
		assertTrue(shown, shown.contains("关于爱淘书") && shown.contains("爱淘书 2.0") && shown.contains("2013年6月01日"));
		about.findViewById(R.id.leftButton).performClick();
		assertTrue(about.isFinishing());
	}

	/** A call from the page's script: the bridge method runs on the WebView's JavaBridge thread (a looper thread). */
	private static void js(Object bridge, String method, String arg) throws Exception {
		// The bridge method must be public and take a single String.
		Method m = bridge.getClass().getMethod(method, String.class);
		// Only methods marked @JavascriptInterface can be called from a page's script.
		assertTrue(method + " is not exposed to the page", m.isAnnotationPresent(JavascriptInterface.class));
		Exception[] error = new Exception[1];
		// Runs the call on a thread named JavaBridge with its own looper. An exception, including
		// the reflective wrapper, is kept and rethrown on the test thread.
		Thread javaBridge = new Thread(() -> {
			Looper.prepare();
			try {
				m.invoke(bridge, arg);
			} catch (Exception e) {
				error[0] = e;
			}
		}, "JavaBridge");
		javaBridge.start();
		// Joining makes the script call finish before the test goes on.
		javaBridge.join();
		if (error[0] != null)
			throw error[0];
	}

	/** The argument of the page's script call of that bridge method. */
	private static String call(String html, String method) {
		// Finds the first itaoshu.<method>('…') call in the page and takes the single-quoted
		// argument.
		Matcher m = Pattern.compile("itaoshu\\." + method + "\\('([^']*)'\\)").matcher(html);
		assertTrue(method, m.find());
		// Turns the HTML-escaped double quotes back into real ones.
		return m.group(1).replace("&quot;", "\"");
	}

	/** From the start, the 分类 tab's 本月书讯 banner opens the magazine page in the browser. */
	private BrowserPageActivity browser() {
		main = AppHarness.start(null);
		((TabHost) page().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		waitUntil(() -> page().findViewById(R.id.main_viewpager) != null, 10000);
		ViewPager banners = page().findViewById(R.id.main_viewpager);
		// The second banner is selected, then its view is clicked.
		banners.setCurrentItem(1);
		((ViewPagerAdapter) banners.getAdapter()).views.get(1).performClick();
		return waitFor(BrowserPageActivity.class);
	}

	@Test
	public void browserLoadsReloadsGoesBackAndServesTheBridge() throws Exception {
		BrowserPageActivity page = browser();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		ShadowWebView sw = shadowOf(web);
		assertTrue(text(main).contains("本月书讯"));
		// Fetches the page's HTML over HTTP, because the shadow WebView does not load it.
		String html = AppHarness.http(sw.getLastLoadedUrl(), null);
		// Runs the page-loaded callbacks that a real WebView would call.
		sw.performSuccessfulPageLoadClientCallbacks();
		page.findViewById(R.id.rightButton).performClick();
		assertEquals(1, sw.getReloadInvocations());
		// With history to go back to, back goes back in the WebView instead of leaving the page.
		sw.setCanGoBack(true);
		back(page);
		assertEquals(1, sw.getGoBackInvocations());

		// The bridge object registered under the name the page's script calls, itaoshu.
		Object bridge = sw.getJavascriptInterface("itaoshu");
		js(bridge, "mag_collect", call(html, "mag_collect"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// a share ends as one from the detail page: its toast, and back to the page it came from
		js(bridge, "mag_share", call(html, "mag_share"));
		waitFor(ShareWeiboActivity.class);
		((EditText) page().findViewById(R.id.content)).append(" " + System.nanoTime());
		AppHarness.find(page().getWindow().getDecorView(), "发送").performClick();
		waitUntil(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
		waitFor(BrowserPageActivity.class);
		js(bridge, "mag_gotoDetail", call(html, "mag_gotoDetail"));
		assertTrue(text(waitFor(DetailPageActivity.class)).contains("雾城旧事"));
		back(page());
		waitFor(BrowserPageActivity.class);
		// a malformed book opens nothing
		js(bridge, "mag_gotoDetail", "{}");
		// Runs a second of main-looper work so any page the malformed call opened would be current
		// by the check.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(page() instanceof BrowserPageActivity);
		// the back button leaves the page
		page().findViewById(R.id.leftButton).performClick();
		waitFor(HomePageActivity.class);
		// the favourite is listed under today
		main.findViewById(R.id.btn_fav).performClick();
		// The favourites list has a header line for today's date, followed by the collected book.
		waitUntil(() -> text(main).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n"), 5000);
		assertTrue(text(main).contains("雾城旧事"));
	}

	@Test
	public void onlineshopLinksAndTryReadOpenTheirPagesOnlyWhenOnline() throws Exception {
		BrowserPageActivity page = browser();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		String html = AppHarness.http(shadowOf(web).getLastLoadedUrl(), null);
		Matcher link = Pattern.compile("href=\"(itaoshu://onlineshop/[^\"]*)\"").matcher(html);
		assertTrue(link.find());
		// The client takes over the link and returns true; the link's category opens in the
		// booklist page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
		assertEquals("小说", ((TextView) waitFor(BooklistPageActivity.class).findViewById(R.id.title)).getText());
		back(page());
		waitFor(BrowserPageActivity.class);
		// The try-read call from the script opens the book's intro page.
		js(shadowOf(web).getJavascriptInterface("itaoshu"), "mag_tryRead", call(html, "mag_tryRead"));
		assertEquals("雾城旧事", ((TextView) waitFor(BookIntroPageActivity.class).findViewById(R.id.title)).getText());
		back(page());
		waitFor(BrowserPageActivity.class);
		// offline: refused with a toast
		shadowOf((android.net.ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheMainPageAsksBeforeExiting() {
		main = AppHarness.start(null);
		// Back on the main page opens the exit dialog; cancel keeps the app open and confirm
		// finishes it.
		back(page());
		dialogButton(R.id.text_dialog_button2);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertFalse(main.isFinishing());
		back(page());
		dialogButton(R.id.text_dialog_button1);
		waitUntil(() -> main.isFinishing(), 3000);
	}
}
