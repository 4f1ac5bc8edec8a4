/*
 * Robolectric tests that run the app's push messages from polling to display: MsgRequestService
 * polls, a notification is posted, the main screen shows a badge, the order-message list and
 * detail pages show order notices, and an article list opens from the category banner. Each test
 * starts the app through AppHarness and creates server state over HTTP, such as submitting or
 * cancelling an order. It then runs the service with the very intent the app started and reads the
 * action of the broadcast the service sends back. The helpers share the Application taken in
 * setUp. startedService consumes the shadow's queue of started services, so each intent can be
 * used only once.
 */
package com.weldavo.itaoshu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.BrowserPageActivity;
import com.weldavo.itaoshu.activity.CustomMsgActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.OrderMsgActivity;
import com.weldavo.itaoshu.activity.OrderMsgDetailActivity;
import com.weldavo.itaoshu.activity.UserPageActivity;
import com.weldavo.itaoshu.push.core.MsgRequestService;
import com.weldavo.itaoshu.push.storage.CustomMsgDao;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: push polling, notification, badge, order messages and article messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushJobsTest.ShadowTargetSdk19Context.class)
public class PushJobsTest {
	/** The device's part: with targetSdkVersion 19 an implicit service intent resolves by the manifest's filter. */
	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class ShadowTargetSdk19Context extends ShadowContextImpl {
		/**
		 * Left empty so that implicit service intents, such as the poll action below, are not
		 * rejected. The app's startService calls then reach the shadow's started-service queue,
		 * where startedService finds them.
		 */
		@Override
		protected void validateServiceIntent(Intent service) {
		}
	}

	/**
	 * Base of the shop server's JSP pages, used to submit, cancel and list orders.
	 */
	private static final String SHOP = "http://shop.example:6080/opencms/opencms/product/android/android-I/";
	/**
	 * Action of the service intent that asks for every kind of message; the app starts it on
	 * launch and on boot.
	 */
	private static final String ALL = "com.weldavo.itaoshu.service.request.AllMSG";
	private Application app;

	@Before
	public void setUp() {
		// Robolectric's application, whose shadow records the broadcasts, started services and
		// notifications that the helpers read.
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void pollStoresMessagesNotifiesAndSetsTheBadgeOnlyWithPushOn() throws Exception {
		MainActivity main = AppHarness.start(null);
		// One new order on the server, so the poll has one order notice to fetch besides the
		// stored articles.
		submitOrder();
		assertEquals("com.weldavo.itaoshu.requestOK", poll(startedService(ALL)));
		// one order notice and the two articles, read back from the push database
		assertBadge(main, "3");
		// Three messages give a single notification with a generic title and text.
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("爱淘书", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("您有新的消息，请查收", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

		// the receipt was taken: the boot's poll finds nothing new
		boot();
		assertEquals("com.weldavo.itaoshu.requestNoMsg", poll(startedService(ALL)));

		// push switched off in the user centre: nothing is polled, the new notice stays on the server
		main.findViewById(R.id.btn_user).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof UserPageActivity, 10000);
		View pushSwitch = main.getCurrentActivity().findViewById(R.id.follow_switch_button);
		((android.widget.CompoundButton) pushSwitch).setChecked(false);
		submitOrder();
		boot();
		// Broadcasts sent so far are counted so result() looks only at what this run sends.
		int sent = shadowOf(app).getBroadcastIntents().size();
		// Started directly rather than through poll(), which would wait its full 20 seconds for a
		// broadcast that never comes.
		Robolectric.buildService(MsgRequestService.class, startedService(ALL)).create().startCommand(0, 1);
		// Gives the service time to send a result if it were going to; assertNull then shows it
		// sent none.
		Thread.sleep(1500);
		AppHarness.waitUntil(() -> true, 0);
		assertNull(result(sent));
		((android.widget.CompoundButton) pushSwitch).setChecked(true);
		boot();
		assertEquals("com.weldavo.itaoshu.requestOK", poll(startedService(ALL)));
		// The earlier 3 plus the one new order notice.
		assertBadge(main, "4");
		// With only order notices new, the text names order messages; the trailing space belongs
		// to the expected text.
		assertEquals("您有新的订单消息,请查收 ", shadowOf((NotificationManager) app.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void orderMessagesAreGroupedByOrderNewestFirstReadAndDeleted() throws Exception {
		MainActivity main = AppHarness.start(null);
		// Order a gets two notices (submitted, then cancelled) and order b gets one, three unread
		// in all.
		String a = submitOrder();
		// Keeps the three server steps more than a second apart, which the newest-first order
		// checked below depends on.
		Thread.sleep(1100);
		AppHarness.http(SHOP + "e_new_order_cancle.jsp?order_no=" + a, null);
		Thread.sleep(1100);
		String b = submitOrder();

		main.findViewById(R.id.btn_user).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof UserPageActivity, 10000);
		// Nothing has been fetched yet, so the user page shows zero and the list below is hidden.
		assertEquals("0", ((TextView) main.getCurrentActivity().findViewById(R.id.message_count)).getText().toString());
		main.getCurrentActivity().findViewById(R.id.user_info_element).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof OrderMsgActivity, 10000);
		android.app.Activity page = main.getCurrentActivity();
		ListView list = (ListView) page.findViewById(R.id.list_message);
		assertEquals(View.GONE, list.getVisibility());

		// 获取消息 asks the service for order notices only (code 1)
		page.findViewById(R.id.button_action_top).performClick();
		assertEquals("消息获取中，请稍候。", ShadowToast.getTextOfLatestToast());
		// The page's fetch starts a different action from the full poll, carrying the message
		// kinds in requestCodes.
		Intent fetch = startedService("com.weldavo.itaoshu.service.request.UserDefMSG");
		assertEquals(1, fetch.getIntArrayExtra("requestCodes")[0]);
		assertEquals("com.weldavo.itaoshu.requestOK", poll(fetch));
		AppHarness.waitUntil(() -> "您有新消息，请查收".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertBadge(main, "3");
		// unread section: order b (newest) before order a; a holds its two notices
		assertEquals("[未读消息, 订单通知, 订单通知]", rows(list).toString());
		// Compares whole row texts: the upper row (b) must sort after the lower one (a).
		assertTrue(rowText(list, 1).compareTo(rowText(list, 2)) > 0);

		// Position 2 is order a's row, because row 0 is the unread header.
		list.performItemClick(null, 2, 2);
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof OrderMsgDetailActivity, 10000);
		ListView details = (ListView) main.getCurrentActivity().findViewById(R.id.list_messagedetail);
		assertEquals("[您的订单" + a + "已提交, 您的订单" + a + "状态已变为：已取消]", rows(details).toString());
		// Opening a's group reads its two notices, so only b's one remains in the badge.
		assertBadge(main, "1");

		main.getCurrentActivity().findViewById(R.id.button_back_top).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof OrderMsgActivity, 10000);
		ListView again = (ListView) main.getCurrentActivity().findViewById(R.id.list_message);
		// Back on the list, b stays unread and a moves under the read header.
		assertEquals("[未读消息, 订单通知, 已读消息, 订单通知]", rows(again).toString());
		// long-press deletes order b's group
		again.getOnItemLongClickListener().onItemLongClick(again, null, 1, 1);
		// Option 0 of the long-press dialog deletes the group.
		clickOption(0);
		// Two rows remain: the read header and a's row.
		AppHarness.waitUntil(() -> again.getAdapter().getCount() == 2, 5000);
		assertEquals("已读消息", rows(again).get(0));
		// Position 1 is now order a's row; its details must no longer include order b.
		again.performItemClick(null, 1, 1);
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof OrderMsgDetailActivity, 10000);
		assertFalse(rows((ListView) main.getCurrentActivity().findViewById(R.id.list_messagedetail)).toString().contains(b));
	}

	@Test
	public void articleMessagesOpenFromTheCategoryBannerInTheBrowserAndAreDeleted() throws Exception {
		MainActivity main = AppHarness.start(null);
		// This poll stores the two articles that the category banner then lists.
		assertEquals("com.weldavo.itaoshu.requestOK", poll(startedService(ALL)));
		((TabHost) main.getCurrentActivity().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		AppHarness.waitUntil(() -> main.getCurrentActivity().findViewById(R.id.banner_title) != null, 10000);
		android.app.Activity home = main.getCurrentActivity();
		// The banner shows the article that is kept at the end of the test.
		assertEquals("六月新书速递", ((TextView) home.findViewById(R.id.banner_title)).getText().toString());
		home.findViewById(R.id.banner_layout).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof CustomMsgActivity, 10000);
		android.app.Activity page = main.getCurrentActivity();
		ListView list = (ListView) page.findViewById(R.id.custom_msg_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rowText(list, 0).contains("发布时间2012-06-01"));
		assertTrue(rowText(list, 1).contains("书友推荐活动开始啦"));

		// Opening row 0 loads its article URL in the browser page and marks it read, state 1.
		list.performItemClick(null, 0, 0);
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof BrowserPageActivity, 10000);
		WebView web = (WebView) main.getCurrentActivity().findViewById(R.id.web_view);
		assertEquals("http://server.example:6080/page/article/1.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(1, CustomMsgDao.getInstance(app).getAllMsgs().get(0).getState());


		main.getCurrentActivity().findViewById(R.id.leftButton).performClick();
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof CustomMsgActivity, 10000);
		list = (ListView) main.getCurrentActivity().findViewById(R.id.custom_msg_list);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_title);
		// Once read, an article's title is drawn in grey.
		assertEquals(0xff999999, title.getCurrentTextColor());
		// Long-press on row 1, option 0 (delete), then the confirm button of the dialog that
		// follows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		clickOption(0);
		assertTrue(AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick());
		// The adapter is already updated after the confirm click, with no wait, and the database
		// holds only the other article.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, CustomMsgDao.getInstance(app).getAllMsgs().size());
		assertEquals("六月新书速递", CustomMsgDao.getInstance(app).getAllMsgs().get(0).getTitle());
	}

	// --- helpers

	/** Runs the service with an intent the app started and returns the result broadcast's action. */
	private String poll(Intent intent) {
		// Only broadcasts sent after this count are checked, so earlier results are never mistaken
		// for this one.
		int sent = shadowOf(app).getBroadcastIntents().size();
		Robolectric.buildService(MsgRequestService.class, intent).create().startCommand(0, 1);
		// Waits up to 20 seconds for the service's result broadcast.
		AppHarness.waitUntil(() -> result(sent) != null, 20000);
		return result(sent);
	}

	/**
	 * Scans from index `from` and returns the first action with the app's request prefix, skipping
	 * unrelated broadcasts; returns null when there is none yet.
	 */
	private String result(int from) {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		for (int i = from; i < all.size(); i++)
			if (all.get(i).getAction().startsWith("com.weldavo.itaoshu.request"))
				return all.get(i).getAction();
		return null;
	}

	/** The device boots: the manifest's boot receiver starts a poll. */
	private void boot() {
		// The boot broadcast reaches the app's boot receiver, which starts a poll.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// peek leaves the started service in the queue so a following startedService call can take
		// it.
		AppHarness.waitUntil(() -> shadowOf(app).peekNextStartedService() != null, 5000);
	}

	/**
	 * Drains the started-service queue until an intent with the action turns up. Intents before it
	 * are discarded, and when none matches the test fails.
	 */
	private Intent startedService(String action) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null)
			if (action.equals(i.getAction()))
				return i;
		throw new AssertionError("no " + action);
	}

	private static void assertBadge(MainActivity main, String count) {
		// The badge is the TextView with id btn_search; it must both show the count and be
		// visible.
		TextView badge = (TextView) main.findViewById(R.id.btn_search);
		AppHarness.waitUntil(() -> count.equals(badge.getText().toString()), 5000);
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	/** Submits a one-book order for the app's user on the server; returns its number. */
	private String submitOrder() throws Exception {
		// Uses the user id the app stored, "-1" if none is stored.
		String uid = app.getSharedPreferences("userinfo", 0).getString("userid", "-1");
		assertTrue(AppHarness.http(SHOP + "e_new_store_order.jsp", "signer=a&phone=13800000000&postcode=1&address=b&dtime=1&needinv=0&userid="
				+ uid + "&bookid=101_400:3000001&booknum=1").contains("订单提交成功"));
		// The order list with pageSize=1 holds only the newest order, whose number is read from
		// its ordernum attribute.
		Matcher m = Pattern.compile("ordernum=\"(\\w+)\"").matcher(AppHarness.http(SHOP + "e_new_order_list.jsp?pageSize=1", null));
		assertTrue(m.find());
		return m.group(1);
	}

	/** The text of each row's first TextView. */
	private static List<String> rows(ListView list) {
		List<String> r = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			r.add(rowText(list, i).split("\n")[0]);
		return r;
	}

	private static String rowText(ListView list, int i) {
		return AppHarness.text(list.getAdapter().getView(i, null, list));
	}

	/** Picks an option of the latest option dialog. */
	private static void clickOption(int which) {
		// The option list of the latest dialog; its listener is called directly with the option's
		// position.
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.translucent_list_id);
		((AdapterView.OnItemClickListener) options.getOnItemClickListener()).onItemClick(options, null, which, which);
		AppHarness.waitUntil(() -> true, 0);
	}
}
