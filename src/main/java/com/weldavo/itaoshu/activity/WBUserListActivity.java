/*
 * Lets the user pick Weibo friends to mention. onCreate installs an empty friends model and
 * requests the first page from ApiClient, with this activity as callback. onComplete parses the
 * JSON, records the cursors and total, appends the users and calls refreshList. Taps toggle a
 * user's id in selectedUsers, and the OK button stores the checked names under "AtUserList" in
 * SharedDataStore and goes back.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.adapter.UserAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.FriendsWrapper;
import com.weldavo.itaoshu.model.WBFriendsModel;
import com.weldavo.itaoshu.model.WBUserInfoModel;
import com.weldavo.itaoshu.util.JsonParser;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.ApiClient;
import com.weldavo.itaoshu.weibo.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WBUserListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, RequestCallback {
	ListView listView;
	View footerView;
	FriendsWrapper weiboModel;
	UserAdapter adapter;
	/**
	 * Keyed by user id; true marks a chosen user, and unchoosing removes the key. The same map is
	 * handed to each UserAdapter.
	 */
	Map<Long, Boolean> selectedUsers;
	private EditText searchInput;
	private View emptyView;

	/**
	 * Cursor and total values from the last response. refreshList treats previousCursor 0 with a
	 * nonzero total as the first page, and nextCursor 0 as no further page.
	 */
	int nextCursor = 0;
	private int previousCursor = 0;
	int totalCount = 0;

	/**
	 * Missing or empty users hide the list and show the empty view. Example: total 50, previous 0,
	 * next 20 adds the footer; total 50, previous 20, next 0 removes it.
	 */
	void refreshList(boolean refreshAll) {
		List<WBUserInfoModel> users = weiboModel.getFriends().getUsers();
		if (users == null || users.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		// Only a full refresh builds a new adapter; onComplete passes false and keeps the one from
		// onCreate.
		if (refreshAll) {
			adapter = new UserAdapter(this, users, selectedUsers);
		}
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}
		if (totalCount != 0 && previousCursor == 0) {
			if (nextCursor != 0) {
				listView.addFooterView(footerView);
			}
			// On the first page the adapter is set again after the footer is added.
			listView.setAdapter(adapter);
		}
		if (totalCount != 0 && previousCursor != 0 && nextCursor == 0) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	public final void onError(final int errorCode) {
		Tools.showToast(this, "获取数据失败", false);
	}

	@Override
	public final void onDataLoaded(BasePageModel result, int pageIndex) {
	}

	@Override
	public final void onComplete(String result) {
		try {
			// This local is the parsed page; this.weiboModel is the screen's accumulated model
			// that receives its users.
			WBFriendsModel weiboModel = JsonParser.getInstance().
					parse(result, WBFriendsModel.class);
			nextCursor = weiboModel.getNext_cursor();
			previousCursor = weiboModel.getPrevious_cursor();
			totalCount = weiboModel.getTotal_number();
			this.weiboModel.getFriends().getUsers()
					.addAll(weiboModel.getUsers());
			refreshList(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.share_ok:
			// Collects the names of users whose entry is true, in list order.
			List<String> users = new ArrayList<String>();
			for (WBUserInfoModel userInfo : weiboModel.getFriends().getUsers()) {
				Boolean checked = selectedUsers.get(userInfo.getId());
				if (checked != null && checked) {
					users.add(userInfo.getName());
				}
			}
			String text = "size:" + users.size();
			SharedDataStore.getInstance().put("AtUserList", users);
			this.handleCommand("goback", null, -1, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_view);
		TextView title = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.empty_view);
		listView = (ListView) findViewById(R.id.user_list);
		listView.setOnItemClickListener(this);
		findViewById(R.id.share_ok).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		title.requestFocus();
		title.setText("新浪微博");
		findViewById(R.id.btn_left).setOnClickListener(
				new WBUserListBackListener(this));
		findViewById(R.id.topic_top_sep).setVisibility(View.GONE);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setOnClickListener(new WBUserListShareListener(this));
		this.weiboModel = (FriendsWrapper) getData();
		selectedUsers = new HashMap<Long, Boolean>();
		// Any friends data in the incoming model is replaced with an empty list before the first
		// request.
		this.weiboModel.setFriends(new WBFriendsModel());
		weiboModel.getFriends().setUsers(new ArrayList<WBUserInfoModel>());
		adapter = new UserAdapter(this, weiboModel.getFriends().getUsers(),
				selectedUsers);
		ApiClient client = ApiClient.getInstance();
		// nextCursor is still 0 here, so the first page is requested.
		client.requestUsers(this, nextCursor, this);
		searchInput.addTextChangedListener(new WBUserSearchWatcher(this));
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View itemView,
			final int position, final long rowId) {
		// Toggles the tapped user: a chosen id is removed, any other is set to true, then the
		// adapter redraws to show the change.
		WBUserInfoModel userInfo = (WBUserInfoModel) parent.getItemAtPosition(position);
		long id = userInfo.getId();
		Object data = selectedUsers.get(id);
		if (data != null && (Boolean) data) {
			selectedUsers.remove(id);
		} else {
			selectedUsers.put(id, true);
		}
		adapter.notifyDataSetChanged();
	}
}
