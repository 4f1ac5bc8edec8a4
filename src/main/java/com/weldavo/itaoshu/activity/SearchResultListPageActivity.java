/*
 * Paged list of book search results backed by a JSListPageModel taken from getData(). A footer is
 * shown while fewer items are loaded than the total. Each later page is appended in onDataLoaded,
 * and the footer is removed once the count reaches the total. Tapping a row turns it into a
 * BookDetail, saves the tapped row and the list's window offset into the model, then opens the
 * detail page.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.BookSearchAdapter;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.model.JSListPageModel;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.util.EventTracker;
import com.umeng.analytics.MobclickAgent;

public class SearchResultListPageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	ListView listView;
	private BookSearchAdapter adapter;
	LinearLayout footerView;
	JSListPageModel pageModel;
	private Button backButton;
	private TextView titleView;
	private final String logTag = "SearchResultListPageActivity";
	/**
	 * Cleared on every success and every failure, so it never stays set after a response.
	 */
	boolean loadingMore = false;

	/**
	 * Merges a further page: its books are appended, its count is added, and its total replaces
	 * the old one. For example, count 10 with total 25 plus a 10-item page gives 20 and keeps the
	 * footer. A following 5-item page gives 25, and the footer is removed.
	 */
	@Override
	public final void onDataLoaded(BasePageModel model, int outerRequestType) {
		loadingMore = false;
		if (model instanceof JSListPageModel) {
			pageModel.getBooks().addAll(((JSListPageModel) model).getBooks());
			pageModel.setCount(pageModel.getCount()
					+ ((JSListPageModel) model).getCount());
			pageModel.setTotal(((JSListPageModel) model).getTotal());
			adapter.notifyDataSetChanged();
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
			}
			if (pageModel.getCount() >= pageModel.getTotal()) {
				listView.removeFooterView(footerView);
			}
		} else {
			String msg = "illegal type:" + model.getType();
		}

	}

	@Override
	protected final boolean onLoadFailed(ReminderItem reminder) {
		loadingMore = false;
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
		Toast.makeText(this, reminder.getMessage(), Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.js_list_page);

		backButton = (Button) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.requestFocus();
		listView = (ListView) findViewById(R.id.resultListView);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new SearchListGobackClickListener(this));
		findViewById(R.id.favor_button).setVisibility(View.GONE);
		

		// The page model arrives through getData(). Its book list is shared with the adapter, so
		// appends in onDataLoaded show up after notifyDataSetChanged.
		pageModel = (JSListPageModel) getData();
		String title = pageModel.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "搜索结果";
		}
		titleView.setText(title);

		adapter = new BookSearchAdapter(this);
		adapter.setItems(pageModel.getBooks());
		adapter.setLoadMoreListener(new SearchListLoadMoreListener(this));

		// The footer is added only if more results remain. It must be added before setAdapter.
		if (pageModel.getCount() < pageModel.getTotal()) {
			footerView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.listview_footer_bar, null);
			footerView.setOnClickListener(null);
			listView.addFooterView(footerView);
		}

		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);

		// Reads the saved row and offset back from the model. The restore runnable is posted 50 ms
		// later, after the adapter is set.
		startX = pageModel.getStartX();
		startY = pageModel.getStartY();

		new Handler().postDelayed(new SearchListRestoreRunnable(this),
				50);

	}
	
	/**
	 * Despite the name, startX holds the tapped row position and startY holds the list's vertical
	 * position in the window.
	 */
	int startX;
	
	int startY;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final JSListItemModel item = (JSListItemModel) pageModel.getBooks()
				.get(position);
		BookDetail detail = new BookDetail();
		detail.setId(item.getId());
		detail.setUrl("http://api.douban.com/book/subject/" + item.getId());
		detail.setTitle(item.getTitle());
		detail.setAuthor(item.getTitle());
		detail.setPublisher(item.getPublisher());
		detail.setIsbn(item.getAuthor() == null || item.getAuthor().length == 0 ? ""
				: item.getAuthor()[0]);
		detail.setCategory(item.getPrice());
		detail.setRating(0.0F);
		detail.setWordCount(0);
		detail.setStatus(item.getImage());
		detail.setShareUrl(item.getIsbn13());
		detail.setVersion(pageModel.getFrom());

		// Records where the user was, so the list can be put back there when this page model is
		// shown again.
		int[] xy = { -1, -1 };
		listView.getLocationInWindow(xy);
		startX = position;
		startY = xy[1];
		pageModel.setStartX(startX);
		pageModel.setStartY(startY);

		// The updated model, with its position, is pushed before the detail page is opened.
		this.handleCommand("update_data", pageModel, -1, null);
		this.handleCommand("go_model_page", detail, -1, null);
		EventTracker.trackEvent(this, EventTracker.searchResultClick);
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
