/*
 * Shows a paged list of OrderItem entries from an OrderList model taken from the shared store.
 * While the model is not yet loaded, onCreate asks the host to refresh from the book URL with
 * "/reviews" added. The reply arrives in onDataLoaded, which builds the list and marks the model
 * loaded. When the model comes back already loaded, the list is built from the stored items and
 * the saved position is restored after 50 ms. Every change goes back to the host with update_data
 * so the model outlives the activity.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.HistoryAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.OrderItem;
import com.weldavo.itaoshu.model.OrderList;

import java.util.ArrayList;

public class CommentListPageActivity extends BaseActivity {
	private ArrayList<OrderItem> comments;
	OrderList commentList;
	ListView listView;
	private LinearLayout footerView;

	private HistoryAdapter adapter;
	
	int selectedPosition;
	int selectedY;

	// Remembers the clicked position and the list's window offset, then stores them in the page data.
	void saveScrollPosition(int position) {
		int[] loc = new int[] {-1, -1};
		// Takes the window position of the list itself, not of the clicked row, so selectedY is
		// the top of the list.
		listView.getLocationInWindow(loc);
		selectedPosition = position;
		selectedY = loc[1];
		commentList.setSelectedPosition(selectedPosition);
		commentList.setSelectedY(selectedY);
		handleCommand("update_data", commentList, -1, null);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.comment_list_page_list);
		TextView emptyView = (TextView) findViewById(R.id.comment_list_page_nodata);
		comments = (ArrayList<OrderItem>)commentList.getItems();
		if (comments != null && comments.size() != 0) {
			// The footer is added while pages remain; for example, pageIndex 0 of 3 pages shows
			// it. onDataLoaded removes it once pageIndex + 1 equals pageCount.
			if (commentList.getPageIndex() + 1 < commentList.getPageCount()) {
				footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.loading_more_page2, null);
				footerView.setOnClickListener(new CommentListMoreListener(this));
				listView.addFooterView(footerView);
			}

			adapter = new HistoryAdapter(this, comments, getDataCache());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CommentItemClickListener(this));
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onDataLoaded(BasePageModel data, int modelType) {
		// Any type but 7 replaces the items and rebuilds the list. Type 7 appends to the current
		// items and refreshes the adapter, so it needs an adapter from an earlier initList.
		if (modelType != 7) {
			commentList.setItems(((OrderList) data).getItems());
			commentList.setPageIndex(((OrderList) data).getPageIndex());
			commentList.setPageCount(((OrderList) data).getPageCount());
			initList();

			commentList.markLoaded();
		} else {
			commentList.getItems().addAll(((OrderList) data).getItems());
			commentList.setPageIndex(((OrderList) data).getPageIndex());
			commentList.setPageCount(((OrderList) data).getPageCount());

			adapter.notifyDataSetChanged();

			if (commentList.getPageIndex() + 1 == commentList.getPageCount()) {
				listView.removeFooterView(footerView);
			}
		}
		// Both paths push the updated model to the host.
		handleCommand("update_data", commentList, -1, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_page);
		commentList = (OrderList) getData();
		selectedPosition = commentList.getSelectedPosition();
		selectedY = commentList.getSelectedY();
		
		TextView titleView = (TextView)findViewById(R.id.title);
		Button backButton = (Button)findViewById(R.id.leftButton);
		Button download = (Button)findViewById(R.id.rightButton);
		
		titleView.setText(R.string.mail);
		titleView.requestFocus();
		backButton.setVisibility(View.VISIBLE);
		download.setVisibility(View.GONE);
		findViewById(R.id.download).setVisibility(View.GONE);
		
		backButton.setOnClickListener(new CommentListBackListener(this));
		// If the model is not loaded and the URL is null or empty, nothing is requested and the
		// list is never set up.
		if (!commentList.isLoaded()) {
			String url = commentList.getBookUrl();
			if (url != null && !url.equals("")) {
				url += "/reviews";
				// The request carries arg1 0 and a fixed page-type tag as its url argument.
				handleCommand("refresh", url, 0, "douban_reviews");
			}
		} else {
			initList();
			new Handler().postDelayed(new CommentListScrollRunnable(this),50);
		}
	}
}
