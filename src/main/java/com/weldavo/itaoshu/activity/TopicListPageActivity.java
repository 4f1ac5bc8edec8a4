/*
 * Shows a paged list of topics from a CommentList model, with a load-more footer while pages
 * remain, and turns a tap into the item's own command. The model's count and offset fields carry
 * the tapped position and the list's window y. onItemClick stores them through "update_data", and
 * onCreate reads them back before posting TopicListRestoreRunnable after 50 ms.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.IconAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.CommentList;
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.util.Logger;

public class TopicListPageActivity extends BaseActivity implements
		OnItemClickListener {
	CommentList topicListModel;
	ListView listView;
	private LinearLayout footerView;
	private IconAdapter adapter;
	int clickedPosition;
	int listOffsetY;
	/**
	 * Logger used only for the debug line in onItemClick.
	 */
	private Logger dataLoader = new Logger();

	@Override
	public final void onDataLoaded(BasePageModel result, int pageIndex) {
		// Appends the new items and copies pageSize and total. The footer goes once total equals
		// pageSize + 1, for example pageSize 3 and total 4; other result types only print a
		// message.
		if (result instanceof CommentList) {
			CommentList listModel = (CommentList) result;
			topicListModel.getItems().addAll(listModel.getItems());
			topicListModel.setPageSize(listModel.getPageSize());
			topicListModel.setTotal(listModel.getTotal());
			adapter.notifyDataSetChanged();
			if (topicListModel.getTotal() == topicListModel.getPageSize() + 1) {
				listView.removeFooterView(footerView);
			}
		} else {
			System.out.println("illegal type");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_list);
		listView = (ListView) findViewById(R.id.topic_list);
		topicListModel = (CommentList) getData();
		clickedPosition = topicListModel.getCount();
		listOffsetY = topicListModel.getOffset();
		// The footer is added only when total is above pageSize + 1, and before setAdapter, as
		// older ListView versions require.
		if (topicListModel.getPageSize() + 1 < topicListModel.getTotal()) {
			footerView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.loading, null);
			footerView.setOnClickListener(new TopicListLoadMoreClickListener(
					this));
			listView.addFooterView(footerView);
		}

		adapter = new IconAdapter(this, topicListModel.getItems(),
				getDataCache());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.requestFocus();
		Button goback = (Button) findViewById(R.id.btn_left);
		title.setText(topicListModel.getTitle());
		goback.setOnClickListener(new TopicListGobackClickListener(this));
		findViewById(R.id.topic_top_sep).setVisibility(View.GONE);
		Handler handler = new Handler();
		handler.postDelayed(new TopicListRestoreRunnable(this), 50);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Items must be UserProfile. The action string is sent as the command name and the
		// item URL as its data.
		UserProfile fModel = (UserProfile) topicListModel.getItems().get(
				position);
		dataLoader.debug(fModel.getItemUrl() + "  " + fModel.getAction());
		// The tapped index and the list's window y are saved into the model and sent with
		// "update_data" before the item's command runs.
		int[] location = { -1, -1 };
		listView.getLocationInWindow(location);
		clickedPosition = position;
		listOffsetY = location[1];
		topicListModel.setCount(clickedPosition);
		topicListModel.setOffset(listOffsetY);
		handleCommand("update_data", topicListModel, -1, null);
		handleCommand(fModel.getAction(), fModel.getItemUrl(), 1, null);
	}
}
