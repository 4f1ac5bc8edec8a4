/*
 * Base for the pages hosted inside MainActivity. onCreate takes the parent activity and the
 * application's shared image loader, and pages talk back to the host only through handleCommand,
 * which turns command names into numeric messages. Pages receive their model through getData,
 * which hands over and removes a single "data" entry from the shared store, so each stored model
 * can be picked up only once. Subclasses must implement onDataLoaded; the other hooks are empty
 * defaults.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.util.ImageLoader;

public abstract class BaseActivity extends FragmentActivity {
	private MainActivity mainActivity = null;

	/**
	 * Because the entry is removed after it is read, a second call returns null unless something
	 * has stored a new model in between.
	 */
	public static BasePageModel getData() {
		SharedDataStore store = SharedDataStore.getInstance();
		BasePageModel data = (BasePageModel) store.get("data");
		store.remove("data");
		return data;
	}

	/**
	 * mainActivity is set only in onCreate from getParent, so every forward needs onCreate to have
	 * run inside the host.
	 */
	private void forwardToMain(int msg, int arg1, Object data, String url) {
		mainActivity.sendMessage(msg, arg1, data, url);
	}
	
	protected void onRequestError(ReminderItem error) {
		
	}
	
	/**
	 * Names match ignoring case, and unknown commands are dropped silently. "goback" always sends
	 * null data and arg1 -1, the last four commands drop the url, and "go_model_page" and
	 * "readOnly" both become message 9.
	 */
	protected final void handleCommand(String command, Object data, int arg1, String url) {
		if (command.equalsIgnoreCase("newPage")) {
			forwardToMain(1, arg1, data, url);
		} else if (command.equalsIgnoreCase("refresh")) {
			forwardToMain(2, arg1, data, url);
		} else if (command.equalsIgnoreCase("goback")) {
			forwardToMain(3, -1, null, url);
		} else if (command.equalsIgnoreCase("download_book")) {
			forwardToMain(6, -1, data, url);
		} else if (command.equalsIgnoreCase("add_more")) {
			forwardToMain(7, -1, data, url);
		} else if (command.equalsIgnoreCase("update_data")) {
			forwardToMain(8, -1, data, url);
		} else if (command.equalsIgnoreCase("go_model_page") || command.equalsIgnoreCase("readOnly")) {
			forwardToMain(9, -1, data, url);
		} else if (command.equalsIgnoreCase("go_region_root_page")) {
			forwardToMain(10, -1, data, null);
		} else if (command.equalsIgnoreCase("goback_n")) {
			forwardToMain(11, -1, data, null);
		} else if (command.equalsIgnoreCase("cancle_order")) {
			forwardToMain(12, arg1, data, null);
		} else if (command.equalsIgnoreCase("refresh_order")) {
			forwardToMain(13, arg1, data, null);
		}
	}
	
	public final void setCurrentTab(int index) {
		// The index is sent as the message code itself, so it shares one number space with the
		// codes handleCommand sends.
		mainActivity.sendEmptyMessage(index);
	}

	public final int getCurrentTab() {
		return mainActivity.getContentHeightDiff();
	}

	protected final ImageLoader getDataCache() {
		return dataCache;
	}

	public abstract void onDataLoaded(BasePageModel data, int modelType);

	protected boolean onLoadFailed(ReminderItem error) {
		return false;
	}

	public void onShow() {
	};

	public void onHide() {
	};

	protected void onBack() {
	};

	/**
	 * Set in onCreate; getDataCache returns null before then.
	 */
	private ImageLoader dataCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) this.getParent();

		dataCache = ((ItaoshuApplication) getApplication()).getImageLoader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The loader comes from the application and is shared, so cancelAll here reaches every
		// page that uses it, not only this one.
		dataCache.cancelAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down goes to the host instead of this activity's own handling, unless a
		// subclass overrides this again, as BrowserPageActivity does.
		return mainActivity.onKeyDown(keyCode, event);
	}
}
