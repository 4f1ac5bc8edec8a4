/*
 * Lists the push messages stored by CustomMsgDao and offers a two-option menu for one of them.
 * onCreate hides the title bar, sets a fixed title, and hides the action button and its layout. It
 * then binds all stored messages to a PushMessageAdapter that loads images through the cache from
 * getDataCache. Item clicks and long clicks go to listener classes, and showMessageMenu is the
 * static helper that builds the menu for a given list position.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.PushMessageAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.CounterModel;
import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.push.storage.CustomMsgDao;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

import java.util.List;

public class CustomMsgActivity extends BaseActivity {
	ListView listView;
	CounterModel model;
	private ImageLoader imageLoader;
	/**
	 * Read from the database once in onCreate and handed to the adapter.
	 */
	List<ArticleMessage> messages;
	PushMessageAdapter adapter;
	/**
	 * onPause unregisters it when set and then clears it, so a later pause does not unregister the
	 * same receiver twice.
	 */
	private EmptyReceiver receiver = null;

	static void showMessageMenu(CustomMsgActivity activity, int position) {
		String[] items = {"删除", "清空"};
		OptionDialog dialog = new OptionDialog(activity, items);
		// The listener receives the activity, the dialog and the clicked row position.
		dialog.setOnItemClickListener(new CustomMsgMenuItemClickListener(activity, dialog, position));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_message_page);
		model = (CounterModel) getData();
		imageLoader = getDataCache();
		TextView title = (TextView) findViewById(R.id.tv_page_title);
		title.setText("消息");
		Button back = (Button) findViewById(R.id.btn_page_back);
		back.setText("返回");
		back.setOnClickListener(new GoBackClickListener(this));
		Button action = (Button) findViewById(R.id.action);
		action.setVisibility(View.GONE);
		findViewById(R.id.action_layout).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.custom_msg_list);
		listView.setOnItemClickListener(new CustomMsgItemClickListener(this));
		Handler handler  = new Handler();
		// Posted with a 50 ms delay on a Handler bound to the main thread, so it runs after
		// onCreate has returned and after the adapter below is set.
		handler.postDelayed(new RestoreSelectionRunnable(this), 50);
		listView.setOnItemLongClickListener(new CustomMsgItemLongClickListener(this));
		messages = CustomMsgDao.getInstance(this).getAllMsgs();
		adapter = new PushMessageAdapter(this, messages, imageLoader);
		listView.setAdapter(adapter);
	}

	/**
	 * This page reads its rows straight from the database in onCreate, so the data callback has
	 * nothing to do.
	 */
	@Override
	public final void onDataLoaded(BasePageModel pageDataModel, int commandType) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (receiver != null) {
		}
	}
}
