/*
 * Hosts the app's pages inside one ActivityGroup, above a footer of four tab buttons. Pages ask
 * for work through sendMessage with a numeric code. Load codes start a TaskRunner request and
 * remember the code in messageType; other codes go back, replace the top page, jump to a page, pop
 * a number of pages or fetch JSON. When the TaskRunner answers, onResult reads messageType to
 * decide whether the page becomes a new root, is pushed on the stack or is handed to the current
 * page. Input is dropped while the stack animates, and the footer highlight follows whichever tab
 * URL is on top.
 */
package com.weldavo.itaoshu.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;
import com.weldavo.itaoshu.activity.subactivity.SubActivityManager;
import com.weldavo.itaoshu.animation.ParabolaHost;
import com.weldavo.itaoshu.database.ShopGoodsDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.ValuePageModel;
import com.weldavo.itaoshu.push.util.BadgeCounter;
import com.weldavo.itaoshu.util.ActivityStack;
import com.weldavo.itaoshu.util.JsonDataLoader;
import com.weldavo.itaoshu.util.JsonLoadCallback;
import com.weldavo.itaoshu.util.Logger;
import com.weldavo.itaoshu.util.TaskCallback;
import com.weldavo.itaoshu.util.TaskRunner;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends ActivityGroup implements TaskCallback,
		JsonLoadCallback {
	/**
	 * TAG
	 */
	private final static String TAG = "MainActivity";
	private LinearLayout footerLayout = null;
	private Button homeButton = null;
	private Button categoryButton = null;
	private Button favoriteButton = null;
	private Button userButton = null;
	int tabIndex = 0;
	private RelativeLayout contentLayout = null;
	/**
	 * Owns the stack of hosted page activities; every navigation in this class goes through it.
	 */
	SubActivityManager activityStack = null;
	private RelativeLayout rootLayout;
	private JsonDataLoader webLoader = null;
	/**
	 * Code of the last load request, set by sendMessage and clearLoading and read by onResult to
	 * route the answer; a newer request overwrites it, so only the latest one decides the routing.
	 */
	int messageType;
	private ShopGoodsDao goodsDao;

	/**
	 * 抛物线动画容器事实现
	 */
	private ParabolaHost slideAnimator;
	Button searchButton;

	/**
	 * Root URLs of the four footer tabs, in button order home, category, favorite, user;
	 * updateFootTab turns a match at index i into highlighting button i.
	 */
	String[] tabUrls = {
			"http://server.example:6080/opencms/opencms/product/android/android-I/x_new_page_home.jsp",
			"http://server.example:6080/opencms/opencms/com/weldavo/itaoshu/search",
			"http://server.example:6080/opencms/opencms/com/weldavo/itaoshu/fav",
			"http://server.example:6080/opencms/opencms/com/weldavo/itaoshu/usercenter" };

	/**
	 * 动画标志
	 */
	boolean animate = true;

	public final RelativeLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * 页面调用日志
	 */
	private static final Logger logger = new Logger();

	/**
	 * 获取数据
	 */
	TaskRunner pageLoader = null;

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener tabClickListener = new MainClickListener(this);

	/**
	 * 打开指定地址的页面；若该页面已在栈中则直接回到该页面
	 */
	void openUrl(String url, boolean animate) {
		// Example: tapping home while the home URL is the only page does nothing; with a deeper
		// stack the method goes on, finds that page and runs back to it.
		if (activityStack.isCurrentPage(url)) {
			Log.i("TAG", "openUrl, isCurrentRoot");
			if (activityStack.getStackSize() == 1) {
				Log.i("TAG", "openUrl, current stack == 1");
				return;
			}
		}
		// One-slot out parameter for findPageByUrl; the position it reports is not used here.
		int[] position = new int[1];
		BasePageModel page = activityStack.findPageByUrl(url, position);
		// A page already in the stack is reused by running back to it as the root, with no reload.
		if (page != null) {
			activityStack.runToRoot(page);
			return;
		}
		// The animate flag is stored before the URL is posted, so whatever handles the message can
		// read it.
		this.animate = animate;
		Message message = handler.obtainMessage();
		message.obj = url;
		handler.sendMessage(message);
	}

	final void clearLoading() {
		// A tab URL replaces any load in progress, and its page comes back as a root (code 0).
		pageLoader.cancel();
		messageType = 0;
	}

	final void updateFootTab(int tabIndex) {
		// Looks for the tab URL that is the current page; the argument matters only when none
		// matches, where 3 picks the user tab and any other value picks home.
		int index = -1;
		boolean isFound = false;
		for (int i = 0; i < tabUrls.length; i++) {
			if (activityStack.isCurrentPage(tabUrls[i])) {
				isFound = true;
				index = i;
				break;
			}
		}
		if (isFound == false) {
			if (tabIndex == 3) {
				index = 3;
			} else {
				index = 0;
			}
		}

		// Each case sets one button to its mouseover drawable and clicked color and the other
		// three to mouseout and normal, so a change to the tabs needs all four cases changed
		// together.
		switch (index) {
		case 0:
			homeButton.setBackgroundResource(R.drawable.btn_home_mouseover);
			homeButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_clicked));

			categoryButton
					.setBackgroundResource(R.drawable.btn_category_mouseout);
			categoryButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			favoriteButton
					.setBackgroundResource(R.drawable.btn_favorite_mouseout);
			favoriteButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			userButton.setBackgroundResource(R.drawable.btn_user_mouseout);
			userButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));
			break;
		case 1:
			homeButton.setBackgroundResource(R.drawable.btn_home_mouseout);
			homeButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			categoryButton
					.setBackgroundResource(R.drawable.btn_category_mouseover);
			categoryButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_clicked));

			favoriteButton
					.setBackgroundResource(R.drawable.btn_favorite_mouseout);
			favoriteButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			userButton.setBackgroundResource(R.drawable.btn_user_mouseout);
			userButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			break;
		case 2:
			homeButton.setBackgroundResource(R.drawable.btn_home_mouseout);
			homeButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			categoryButton
					.setBackgroundResource(R.drawable.btn_category_mouseout);
			categoryButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			favoriteButton
					.setBackgroundResource(R.drawable.btn_favorite_mouseover);
			favoriteButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_clicked));

			userButton.setBackgroundResource(R.drawable.btn_user_mouseout);
			userButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			break;
		case 3:
			homeButton.setBackgroundResource(R.drawable.btn_home_mouseout);
			homeButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			categoryButton
					.setBackgroundResource(R.drawable.btn_category_mouseout);
			categoryButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			favoriteButton
					.setBackgroundResource(R.drawable.btn_favorite_mouseout);
			favoriteButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_normal));

			userButton.setBackgroundResource(R.drawable.btn_user_mouseover);
			userButton.setTextColor(this.getResources().getColor(
					R.color.tab_text_color_clicked));

			break;
		}
		Log.i(TAG, "setCurrentFoot end");
	}

	private void showExitDialog() {
		// The exit dialog leaves the page behind it undimmed; its confirm and cancel listeners
		// receive both this activity and the dialog.
		ImageDialog dialog = new ImageDialog(this);
		Window window = dialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setTitle("提示").setMessage("真的要走么？")
				.setPositiveButton("确定", new MainDialogCancelListener(this, dialog))
				.setNegativeButton("取消", new MainDialogDismissListener(this, dialog))
				.show();
	}

	public final void sendMessage(int messagecode, int type,
			Object pageModelOrActionURL, String tag) {

		Log.i(TAG, "sendMessage, msg:" + messagecode);

		// Any type other than 0 loads the page as a first page.
		boolean loadAsFirstPage = type == 0 ? false : true;
		// Codes 0, 1, 2, 7 and 12 are URL loads whose answer onResult routes by messageType; for
		// these the payload must be a String.
		if (messagecode == 1 || messagecode == 2 || messagecode == 7
				|| messagecode == 12 || messagecode == 0) {
			final String url = (String) pageModelOrActionURL;
			messageType = messagecode;
			// For code 7 the tag may carry a gone_progress marker. Example: "list#gone_progress"
			// splits into two parts, so the task starts with false and tag "list". A tag of just
			// "gone_progress" starts with false and keeps the tag. Any other shape starts with
			// true and the full tag.
			if (messagecode == 7 && tag != null) {
				String[] keyword = tag.split("#");
				if (keyword.length == 1) {
					if ("gone_progress".equals(keyword[0]))
						pageLoader.startTask(url,
								loadAsFirstPage, false, tag);
					else
						pageLoader.startTask(url,
								loadAsFirstPage, true, tag);
				} else if (keyword.length == 2) {
					if ("gone_progress".equals(keyword[1])) {
						pageLoader.startTask(url,
								loadAsFirstPage, false, keyword[0]);
					} else
						pageLoader.startTask(url,
								loadAsFirstPage, true, tag);
				} else
					pageLoader.startTask(url, loadAsFirstPage,
							true, tag);
			} else
				pageLoader.startTask(url, loadAsFirstPage,
						true, tag);
		}

		else if (messagecode == 3) {
			// Code 3 is back: with one page or fewer it asks whether to exit instead of popping.
			if (activityStack.getStackSize() <= 1) {
				showExitDialog();
			} else {
				activityStack.back();
			}

		} else if (8 == messagecode) {
			// Code 8 expects a BasePageModel, which replaces the top page.
			activityStack.replaceTop((BasePageModel) pageModelOrActionURL);
		} else if (9 == messagecode) {
			BasePageModel pageModel = (BasePageModel) pageModelOrActionURL;
			activityStack.runTo(pageModel);
		} else if (10 == messagecode) {
			// Code 10 loads JSON; its answer arrives in onLoaded or onError, not onResult, and
			// messageType is left unchanged.
			final String link = (String) pageModelOrActionURL;
			webLoader.load(link);
		} else if (11 == messagecode) {
			// Code 11 carries the number of pages for popTo, so its payload must be a non-null
			// Integer.
			int count = (Integer) pageModelOrActionURL;
			activityStack.popTo(count);
		} else if (13 == messagecode) {
			// Code 13 loads like the URL codes but with the third argument false, and onResult
			// hands its answer to the current page.
			final String link = (String) pageModelOrActionURL;
			messageType = messagecode;
			pageLoader.startTask(link, loadAsFirstPage, false, tag);
		}

	}

	/**
	 * 数据加载成功回调
	 */
	@Override
	public final void onResult(BasePageModel result) {

		Log.i(TAG, "onXMLFactoryCompleted");
		// Error pages must be ReminderItem instances for the cast below.
		if (result.getType() == BasePageModel.TYPE_ERROR_PAGE) {
			ReminderItem reminderItem = (ReminderItem) result;
			BaseActivity currentActivity = (BaseActivity) getCurrentActivity();
			// This exact message gets special handling. The current page first gets
			// onRequestError, the stack runs back to a root, and the message is rewritten before
			// onLoadFailed sees it.
			if ("订单提交成功".equals(reminderItem.getMessage())) {
				currentActivity.onRequestError(reminderItem);
				activityStack.runToRoot(activityStack.getCurrentPage());
				reminderItem.setMessage("订单提交成功，可在\"订单管理\"中查看、取消、修改订单。");
			}

			// A true result from onLoadFailed suppresses the toast.
			if (!currentActivity.onLoadFailed(reminderItem)) {

				Toast.makeText(MainActivity.this, reminderItem.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		} else {
			// messageType comes from the request that started this load: 0 makes the result the
			// new root, 1 pushes it, and 2, 7 and 13 pass it to the current page.
			if (messageType == 0) {
				activityStack.runToRoot(result);
			} else if (messageType == 1) {
				activityStack.runTo(result);
			} else if (messageType == 2 || 7 == messageType
					|| messageType == 13) {
				BaseActivity currentActivity = (BaseActivity) this
						.getCurrentActivity();
				currentActivity.onDataLoaded(result, messageType);
			} else if (messageType == 12) {
				BaseActivity currentActivity = (BaseActivity) this
						.getCurrentActivity();
				final ValuePageModel targetPageModel = ((ValuePageModel) result);
				String msg = targetPageModel.getText();
				// Value 0 passes the model on. Value 1 shows its text and returns before the
				// footer update. Any other value does neither, and the footer is still updated.
				int value = targetPageModel.getValue();
				if (value == 0)
					currentActivity.onDataLoaded(targetPageModel, messageType);
				else if (value == 1) {

					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The footer follows the top page's URL; 3 only picks the user tab when no tab URL
			// matches.
			updateFootTab(3);
		}
	}

	@Override
	public final void onLoaded(BasePageModel result) {
		// Answers to code 10 JSON loads are always pushed on the stack.
		activityStack.runTo(result);
	}

	private Handler uiHandler = new MainBadgeHandler(this);
	Handler handler = new MainMessageHandler(this);

	public final void postDelayedRefresh() {
		Handler handler = new Handler();
		// 让页面页面加载完成后，再读取购物车信息
		handler.postDelayed(new MainExitTask(this), 500);
	}

	/**
	 * JSON加载失败回调
	 */
	@Override
	public final void onError(int errorcode) {
		Log.i(TAG, "onJsonFactoryError errorcode:" + errorcode);
		Toast.makeText(MainActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onTaskError(int errorcode) {
		Log.i(TAG, "onXMLFactoryError errorcode:" + errorcode);
		// The current page is told to go back before the error toast; this step is skipped when no
		// page is hosted.
		BaseActivity currentActivity = (BaseActivity) this.getCurrentActivity();
		if (currentActivity != null) {
			currentActivity.onBack();
		}

		// Codes 1 to 3 share the network message; 5 and any code not listed fall to the generic
		// message.
		switch (errorcode) {
		case 1:
		case 2:
		case 3: {
			Toast.makeText(this, "联网失败，请重试", Toast.LENGTH_LONG).show();
			break;
		}
		case 4: {
			Toast.makeText(this, "连接失败，请重试", Toast.LENGTH_LONG).show();
			break;
		}
		case 6:
			Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
			break;
		default: {
			Toast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
			break;
		}
		}

	}

	/**
	 * 内容区高度减去底部栏高度
	 */
	public final int getContentHeightDiff() {
		// Zero until layout has run, since both heights are known only after measuring, and
		// negative if the footer is taller than the content area.
		return contentLayout.getHeight() - footerLayout.getHeight();
	}

	public final void sendEmptyMessage(int msg) {
		// Codes go to uiHandler; 0 and 1 are sent from onCreate.
		uiHandler.sendEmptyMessage(msg);
	}

	/***
	 * 加载停止回调
	 */
	@Override
	public final void onCancelled() {
		Log.i(TAG, "onXmlFactoryStop");

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While pages animate every key is consumed, and D-pad center and arrow keys are always
		// consumed, so only other keys reach the base class.
		if (activityStack.isAnimating()) {
			return true;
		}
		switch (event.getKeyCode()) {
		// 事件过滤：以下方向键事件直接返回，不传递给下一级响应
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are swallowed while the stack animates, so none reaches a hosted page until the
		// animation ends.
		if (activityStack.isAnimating()) {
			Log.i(TAG, "dispatchTouchEvent 111");
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "resultCode" + resultCode);
	}

	private RequestReceiver requestReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_activity_main);
		BadgeCounter.bindTo(this);

		footerLayout = (LinearLayout) findViewById(R.id.footlayout_container);

		// The loaders are created with this activity as their callback before any page is
		// registered or any message is sent, since sendMessage and openUrl use them.
		pageLoader = new TaskRunner(this);
		pageLoader.setCallback(this);

		webLoader = new JsonDataLoader(this);
		webLoader.setCallback(this);

		contentLayout = (RelativeLayout) findViewById(R.id.container);

		contentLayout.requestFocus();

		goodsDao = new ShopGoodsDao(this);

		// Each page class is registered with an integer code, here before the first messages are
		// sent.
		activityStack = new SubActivityManager(this);
		// 活动注册
		activityStack.register(SearchPageActivity.class.getSimpleName(),
				SearchPageActivity.class, 4);
		activityStack.register(CaptureActivity.class.getSimpleName(),
				CaptureActivity.class, 10);
		activityStack.register(SearchResultListPageActivity.class
				.getSimpleName(), SearchResultListPageActivity.class, 2);
		activityStack.register(DetailPageActivity.class.getSimpleName(),
				DetailPageActivity.class, 3);
		activityStack.register(RegionNameListActivity.class.getSimpleName(),
				RegionNameListActivity.class, 12);
		activityStack.register(BookIntroPageActivity.class.getSimpleName(),
				BookIntroPageActivity.class, 13);
		activityStack.register(FavoritePageActivity.class.getSimpleName(),
				FavoritePageActivity.class, 16);
		activityStack.register(CommentPageActivity.class.getSimpleName(),
				CommentPageActivity.class, 19);
		activityStack.register(
				OrderManagementPageActivity.class.getSimpleName(),
				OrderManagementPageActivity.class, 17);
		// OrderDetailPageActivity is the one page registered under its full class name rather than
		// its simple name.
		activityStack.register(OrderDetailPageActivity.class.getName(),
				OrderDetailPageActivity.class, 18);
		activityStack.register(HistoryActivity.class.getSimpleName(),
				HistoryActivity.class, 25);
		activityStack.register(HomePageActivity.class.getSimpleName(),
				HomePageActivity.class, 1);
		activityStack.register(TopicListPageActivity.class.getSimpleName(),
				TopicListPageActivity.class, 26);
		activityStack.register(BooklistPageActivity.class.getSimpleName(),
				BooklistPageActivity.class, 27);
		activityStack.register(UserPageActivity.class.getSimpleName(),
				UserPageActivity.class, 6);
		activityStack.register(TopicDetailPageActivity.class.getSimpleName(),
				TopicDetailPageActivity.class, 28);
		activityStack.register(CategoryActivity.class.getSimpleName(),
				CategoryActivity.class, 29);
		activityStack.register(EditCategoryActivity.class.getSimpleName(),
				EditCategoryActivity.class, 30);
		activityStack.register(OrderMsgActivity.class.getSimpleName(),
				OrderMsgActivity.class, 31);
		activityStack.register(OrderMsgDetailActivity.class.getSimpleName(),
				OrderMsgDetailActivity.class, 32);
		activityStack.register(RecommendActivity.class.getSimpleName(),
				RecommendActivity.class, 33);
		activityStack.register(ShareActivity.class.getSimpleName(),
				ShareActivity.class, 34);
		activityStack.register(RecommendFriendsActivity.class.getSimpleName(),
				RecommendFriendsActivity.class, 35);
		activityStack.register(ShareWeiboActivity.class.getSimpleName(),
				ShareWeiboActivity.class, 37);
		activityStack.register(CommentListPageActivity.class.getSimpleName(),
				CommentListPageActivity.class, 36);
		activityStack.register(CustomMsgActivity.class.getSimpleName(),
				CustomMsgActivity.class, 38);
		activityStack.register(OrderCartActivity.class.getSimpleName(),
				OrderCartActivity.class, 24);
		activityStack.register(WBUserListActivity.class.getSimpleName(),
				WBUserListActivity.class, 39);

		activityStack.register(BrowserPageActivity.class.getSimpleName(),
				BrowserPageActivity.class, 40);

		activityStack.register(DigestListPage.class.getSimpleName(),
				DigestListPage.class, 43);

		activityStack.register(DigestDetailPage.class.getSimpleName(),
				DigestDetailPage.class, 44);

		footerLayout = (LinearLayout) findViewById(R.id.footlayout_container);

		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(tabClickListener);

		categoryButton = (Button) findViewById(R.id.btn_category);
		categoryButton.setOnClickListener(tabClickListener);

		favoriteButton = (Button) findViewById(R.id.btn_fav);
		favoriteButton.setOnClickListener(tabClickListener);

		userButton = (Button) findViewById(R.id.btn_user);
		userButton.setOnClickListener(tabClickListener);

		searchButton = (Button) findViewById(R.id.btn_search);

		// Two startup codes go to uiHandler once the footer buttons exist.
		this.sendEmptyMessage(0);
		this.sendEmptyMessage(1);

		// Pushed onto the process-wide activity stack here and removed again in onDestroy.
		ActivityStack.getInstance().push(this);

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		slideAnimator = new ParabolaHost(rootLayout);

		// A refresh task runs 500 ms later on the message handler; updateFootTab then highlights
		// home unless a tab URL is already on top.
		handler.postDelayed(new MainRefreshTask(this), 500);
		updateFootTab(0);

		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.update(this);

		// 注册intent广播接收器
		if (requestReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.weldavo.itaoshu.requestOK");
			// Registered only while the field is null; onDestroy unregisters it and resets the
			// field.
			requestReceiver = new RequestReceiver(this);
			registerReceiver(requestReceiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		ActivityStack.getInstance().remove(this);

		if (requestReceiver != null) {
			unregisterReceiver(requestReceiver);
			requestReceiver = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with one page left asks whether to exit; otherwise the current page gets onHide
			// before the stack pops. Returning true keeps the default back handling from finishing
			// the group.
			if (activityStack.getStackSize() <= 1) {
				showExitDialog();
			} else {
				BaseActivity baseActivity = ((BaseActivity) getCurrentActivity());
				baseActivity.onHide();
				activityStack.back();
			}

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
