/*
 * Builds the user-centre menu. Each row's click in onClick opens a page model through
 * "go_model_page", the about screen, the feedback or update service, the market listing, or a
 * logout confirmation. onCreate shows the badge message count, binds the push switch to saved
 * settings, and registers a receiver for "com.weldavo.itaoshu.requestOK", which onShow
 * unregisters. As FeedBackListener, onSubmitFB sets the feedback contact map to the user id when
 * logged in, otherwise to the device id or MAC address.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookList;
import com.weldavo.itaoshu.model.DefaultModel;
import com.weldavo.itaoshu.model.OrderMsgPageModel;
import com.weldavo.itaoshu.model.VolumeCollection;
import com.weldavo.itaoshu.push.util.BadgeCounter;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.SwitchButton;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class UserPageActivity extends BaseActivity implements OnClickListener,
		FeedBackListener {
	private RelativeLayout userInfoLayout;
	private RelativeLayout messagesLayout;
	private RelativeLayout favoritesLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout rateLayout;
	private FavoriteDao dataHelper;
	/**
	 * Read from BadgeCounter in onCreate and shown in messageCountView.
	 */
	int messageCount = 0;
	TextView messageCountView = null;
	/**
	 * Non-null exactly while registered; the null checks keep unregisterReceiver from running
	 * twice, which would throw IllegalArgumentException.
	 */
	private UserCountReceiver requestReceiver = null;

	@Override
	public final void onDataLoaded(BasePageModel aResult, int pageIndex) {

	}

	@Override
	public final void onShow() {
		super.onShow();
		// The receiver registered in onCreate stays only until the first onShow, so later
		// requestOK broadcasts are not received.
		if (requestReceiver != null) {
			unregisterReceiver(requestReceiver);
			requestReceiver = null;
		}
	}

	/**
	 * Runs ActivityStackFinisher 500 ms later on the looper of the calling thread.
	 */
	public final void delayedRefresh() {
		new Handler().postDelayed(new ActivityStackFinisher(this), 500);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_info_element:
			// Each page model takes its hash from its own toString, except favourites, which use
			// the hash of the DefaultModel class and pass 0 instead of -1.
			OrderMsgPageModel model = new OrderMsgPageModel();
			String key = model.toString();
			model.setCurPageUrlHash(key.hashCode());
			this.handleCommand("go_model_page", model, -1, null);
			break;
		case R.id.user_message_element:
			BookList listModel = new BookList();
			key = listModel.toString();
			listModel.setCurPageUrlHash(key.hashCode());
			this.handleCommand("go_model_page", listModel, -1, null);
			break;
		case R.id.user_favorite_element:
			VolumeCollection favoritesModel = new VolumeCollection();
			favoritesModel.setCurPageUrlHash(DefaultModel.class.hashCode());
			this.handleCommand("go_model_page", favoritesModel, 0, null);
			break;
		case R.id.about_element:
			Intent intent = new Intent();
			intent.setClass(UserPageActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback_element:
			// Registers this activity as the feedback listener before the feedback screen opens.
			UMFeedbackService.setFeedBackListener(this);
			UMFeedbackService.openUmengFeedbackSDK(UserPageActivity.this);
			break;
		case R.id.update_element:
			UmengUpdateAgent.setUpdateListener(new UserPageUpdateListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.rating:
			// Opens the store entry for this package through a market URI; startActivity throws
			// ActivityNotFoundException when no app handles it.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse("market://details?id="
					+ getPackageName()));
			startActivity(marketIntent);
			break;
		case R.id.exit_element:
			ImageDialog dialog = new ImageDialog(this);
			// Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setTitle("提示")
					.setMessage("真的要走么？")
					.setPositiveButton("确定",
							new DialogCancelAndRefreshListener(this, dialog))
					.setNegativeButton("取消",
							new DialogCancelListener(this, dialog)).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_page);
		dataHelper = new FavoriteDao(this);
		messageCount = BadgeCounter.getMessageCount(this);
		TextView viewTitle = (TextView) findViewById(R.id.title);
		viewTitle.setText("用户中心");
		Button msgButton = (Button) findViewById(R.id.btn_left);
		msgButton.setVisibility(View.GONE);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.topic_top_sep).setVisibility(View.GONE);
		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_element);
		messagesLayout = (RelativeLayout) findViewById(R.id.user_message_element);
		favoritesLayout = (RelativeLayout) findViewById(R.id.user_favorite_element);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_element);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_element);
		updateLayout = (RelativeLayout) findViewById(R.id.update_element);
		logoutLayout = (RelativeLayout) findViewById(R.id.exit_element);
		messageCountView = (TextView) findViewById(R.id.message_count);
		rateLayout = (RelativeLayout) findViewById(R.id.rating);
		SwitchButton swh = (SwitchButton) findViewById(R.id.follow_switch_button);
		// The switch starts from the saved push setting; changes go to UserFollowSwitchListener.
		swh.setChecked(Tools.loadSettings(this).isPushEnabled());
		swh.setOnCheckedChangeListener(new UserFollowSwitchListener(this, swh));
		userInfoLayout.setOnClickListener(this);
		messagesLayout.setOnClickListener(this);
		favoritesLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		// Prepending "" turns the int into text; setText(int) would instead read it as a string
		// resource id.
		messageCountView.setText("" + messageCount);
		// Listens for "com.weldavo.itaoshu.requestOK"; onShow unregisters it.
		if (requestReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.weldavo.itaoshu.requestOK");
			requestReceiver = new UserCountReceiver(this);
			registerReceiver(requestReceiver, filter);
		}

	}

	@Override
	public void onResetFB(Activity activity, Map<String, String> contactMap,
			Map<String, String> remarkMap) {
	}

	@Override
	public void onSubmitFB(Activity activity) {
		Map<String, String> contactMap = new HashMap<String, String>();
		// Logged-out users are identified by device id, or by MAC address when that id is null;
		// logged-in users by the application's userId. Either value goes under the "qq" key.
		if (!Tools.isLoggedIn(this)) {
			String deviceId = Tools.getDeviceId(this);
			if (deviceId == null) {
				deviceId = Tools.getMacAddress(this);
			}
			contactMap.put("qq", deviceId);
		} else {
			ItaoshuApplication app = (ItaoshuApplication) getApplication();
			contactMap.put("qq", app.userId);
		}
		UMFeedbackService.setContactMap(contactMap);
	}
}
