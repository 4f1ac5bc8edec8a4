/*
 * Lists books from a ReviewList handed over through the shared store, with paging and a restore of
 * the last clicked position. onCreate builds the adapter and, when more items remain, a loading
 * footer. Later pages arrive in onDataLoaded, which appends to the same list and drops the footer
 * once everything is loaded. A click writes the row's position and screen offset back into the
 * model and sends it to the host before opening the book page, so a later return can scroll back.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.BookListAdapter2;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.ReviewList;
import com.weldavo.itaoshu.util.EventTracker;
import com.umeng.analytics.MobclickAgent;

public class BooklistPageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ReviewList booklist;
	ListView listView;
	private TextView emptyView;
	private BookListAdapter2 adapter;
	LinearLayout footerView;
	int selectedPosition;
	int selectedY;
	/**
	 * Cleared both when a page arrives and when loading fails, so another load can start after
	 * either outcome.
	 */
	boolean loading = false;
	
	private Button backButton;
	private TextView titleView;
	
	@Override
	public final void onDataLoaded(BasePageModel data, int modelType) {
		if (data instanceof ReviewList) {
			// Appends to the list the adapter already holds, so notifyDataSetChanged alone shows
			// the new rows.
			booklist.getItems().addAll(((ReviewList)data).getItems());
			booklist.setPageSize(((ReviewList)data).getPageSize());
			booklist.setTotal(((ReviewList)data).getTotal());
			adapter.notifyDataSetChanged();
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
			}
			// Pairs with the test in onCreate: the footer is added while pageSize + 1 < total and
			// removed once pageSize + 1 equals total; for example, with total 3 it stays at
			// pageSize 1 and goes at pageSize 2.
			if (booklist.getTotal() == booklist.getPageSize() + 1) {
				listView.removeFooterView(footerView);
			}
			loading = false;
		} else {
			Log.i("BooklistPageActivity", "illegal type:" + data.getType());
		}
	}

	@Override
	protected final boolean onLoadFailed(ReminderItem error) {
		loading = false;
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_booklist_page);
		
		backButton = (Button) findViewById(R.id.leftButton);
		titleView = (TextView)findViewById(R.id.title);
		View download = findViewById(R.id.download);
		download.setVisibility(View.GONE);
		
		emptyView = (TextView) findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);

		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new BooklistBackListener(this));
		
		booklist = (ReviewList) getData();
		titleView.setText(booklist.getTitle());

		// In this branch no adapter or footer is created, so adapter and footerView stay null.
		if (booklist.getItems() == null
				|| booklist.getItems().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			adapter = new BookListAdapter2(this);
			adapter.setItems(booklist.getItems());
			adapter.setLoadMoreListener(new BooklistLoadMoreListener(this));
			if (booklist.getPageSize() + 1 < booklist.getTotal()) {
				footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.loading_more_page, null);
				footerView.setOnClickListener(null);
				listView.addFooterView(footerView);
			}
			listView.setAdapter(adapter);
			// The adapter also serves as the scroll listener.
			listView.setOnScrollListener(adapter);
			// The saved position is kept in the model's count and offset fields, which onItemClick
			// writes.
			selectedPosition = booklist.getCount();
			selectedY = booklist.getOffset();
		}

		// Posted with a 50 ms delay, so the scroll task runs after onCreate has returned.
		new Handler().postDelayed(new BooklistScrollTask(this), 50);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BookSummaryModel item = (BookSummaryModel) booklist.getItems().get(position);

		BookDetail bookDetail = new BookDetail();

		bookDetail.setId(item.getId());
		bookDetail.setUrl(item.getItemUrl());
		bookDetail.setTitle(item.getTitle());
		bookDetail.setAuthor(item.getTitle());
		bookDetail.setPublisher(item.getPublisher());
		bookDetail.setIsbn(item.getAuthor());
		bookDetail.setCategory(item.getPrice());
		bookDetail.setRating(item.getRating());
		bookDetail.setWordCount(item.getRatingCount());
		bookDetail.setStatus(item.getIconUrl());
		bookDetail.setShareUrl(item.getIsbn());
		bookDetail.setVersion(booklist.getUrl());
		int[] loc = new int[] {-1, -1};
		// Records the clicked row's y position on screen, then stores it with the position in the
		// model's count and offset.
		view.getLocationOnScreen(loc);
		selectedPosition = position;
		selectedY = loc[1];
		booklist.setCount(selectedPosition);
		booklist.setOffset(selectedY);
		
		// update_data must go first so the host holds the list with its saved position before the
		// book page opens.
		handleCommand("update_data", booklist, -1, null);
		handleCommand("go_model_page", bookDetail, -1, null);
		EventTracker.trackEvent(this, EventTracker.homePageBookClick);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
