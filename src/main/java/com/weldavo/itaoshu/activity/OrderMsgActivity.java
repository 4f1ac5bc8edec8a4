/*
 * Lists order push messages in two sections, unread and then read, built from BadgeCounter's
 * message groups. loadMessages sorts the groups with OrderMsgTimeComparator and fills items, where
 * a type-0 entry is a section header and a type-1 entry carries one MessageGroup. onCreate then
 * shows either the empty text or the list. A broadcast receiver for three request actions is
 * registered in onCreate and unregistered in onShow.
 */
package com.weldavo.itaoshu.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.SectionedChapterAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.util.BadgeCounter;
import com.weldavo.itaoshu.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 
 * <br><br> 类描述： 订单消息中心界面
 */
public class OrderMsgActivity extends BaseActivity {
	private Button backButton = null;
	private Button fetchButton = null;
	private TextView titleView = null;
	private PinnedHeaderListView messageList = null;
	private TextView emptyView = null;

	/**
	 * Created on the first showMessageList call and kept; later calls give it the rebuilt items
	 * instead of making a new one.
	 */
	private SectionedChapterAdapter adapter = null;
	ArrayList<OrderMsgListItem> items = null;

	boolean receiverRegistered = false;
	private OrderMsgReceiver receiver = null;

	private Comparator<Object> messageComparator = new OrderMsgTimeComparator(
			this);

	/**
	 * 没有消息时，显示空提示
	 */
	final void showEmptyView() {
		messageList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示消息列表
	 */
	final void showMessageList() {
		emptyView.setVisibility(View.GONE);
		messageList.setVisibility(View.VISIBLE);

		// The first call installs the adapter on the list. Later calls swap in the current items
		// and notify, so the same adapter is reused.
		if (adapter == null) {
			adapter = new SectionedChapterAdapter(this, this.items);
		}

		if (messageList.getAdapter() == null) {
			messageList.setAdapter(adapter);
		} else {
			adapter.setItems(this.items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载消息，按未读、已读分组
	 */
	final void loadMessages() {
		// items is replaced before the early return, so when there are no groups callers still see
		// an empty, non-null list.
		items = new ArrayList<OrderMsgListItem>();
		ArrayList<MessageGroup> messageGroups = BadgeCounter.getMessageGroups(this);
		if (messageGroups == null || messageGroups.size() == 0) {
			return;
		}

		Collections.sort(messageGroups, this.messageComparator);

		ArrayList<OrderMsgListItem> unReadItems = new ArrayList<OrderMsgListItem>();
		OrderMsgListItem unReadTitle = new OrderMsgListItem(this);
		unReadTitle.type = 0;
		unReadTitle.data = "未读消息";
		unReadTitle.title = "未读消息";
		unReadItems.add(unReadTitle);

		ArrayList<OrderMsgListItem> readItems = new ArrayList<OrderMsgListItem>();
		OrderMsgListItem readTitle = new OrderMsgListItem(this);
		readTitle.type = 0;
		readTitle.data = "已读消息";
		readTitle.title = "已读消息";
		readItems.add(readTitle);

		for (int index = 0; index < messageGroups.size(); index++) {
			MessageGroup group = messageGroups.get(index);
			// Status 0 means unread, and any other status goes to the read section. Each entry's
			// title repeats its section's name.
			if (group.getStatus() == 0) {
				OrderMsgListItem item = new OrderMsgListItem(this);
				item.type = 1;
				item.data = group;
				item.title = "未读消息";
				unReadItems.add(item);
			} else {
				OrderMsgListItem item = new OrderMsgListItem(this);
				item.type = 1;
				item.data = group;
				item.title = "已读消息";
				readItems.add(item);
			}
		}
		// A section is added only if it holds more than its header, e.g. 2 unread and 0 read
		// groups give [unread header, a, b].
		if (unReadItems.size() > 1) {
			items.addAll(unReadItems);
		}
		if (readItems.size() > 1) {
			items.addAll(readItems);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_message);

		backButton = (Button) this.findViewById(R.id.button_back_top);
		titleView = (TextView) this.findViewById(R.id.title_top);
		titleView.setText("订单消息");

		backButton.setOnClickListener(new OrderMsgBackListener(this));

		fetchButton = (Button) this.findViewById(R.id.button_action_top);
		fetchButton.setVisibility(View.VISIBLE);
		fetchButton.setText("获取消息");
		fetchButton.setTextSize(18);
		fetchButton.setOnClickListener(new OrderMsgRequestListener(this));

		messageList = (PinnedHeaderListView) this
				.findViewById(R.id.list_message);
		emptyView = (TextView) this.findViewById(R.id.text_empty);

		LayoutInflater inflater = this.getLayoutInflater();
		messageList.setHeader(inflater.inflate(R.layout.chapter_list_title,
				messageList, false));
		this.loadMessages();

		if (this.items.isEmpty()) {
			this.showEmptyView();
		} else {
			this.showMessageList();
		}

		messageList.setOnScrollListener(new OrderMsgScrollListener(this));
		messageList.setOnItemClickListener(new OrderMsgItemClickListener(
				this));
		messageList.setOnItemLongClickListener(new OrderMsgItemLongClickListener(
				this));

		// 注册广播监听器。
		if (receiver == null) {
			// The receiver is registered only when none is held, so a second one is not registered
			// while the first is still stored.
			IntentFilter intentFilters = new IntentFilter();
			intentFilters.addAction("com.weldavo.itaoshu.requestOK");
			intentFilters.addAction("com.weldavo.itaoshu.requestNoMsg");
			intentFilters.addAction("com.weldavo.itaoshu.requestError");
			this.receiver = new OrderMsgReceiver(this);
			this.registerReceiver(this.receiver, intentFilters);
		}
	}

	@Override
	public final void onDataLoaded(BasePageModel data, int msgType) {

	}

	@Override
	public final void onShow() {
		super.onShow();

		// The null check and reset stop a second onShow from unregistering again, which Android
		// rejects with an IllegalArgumentException.
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}

}
