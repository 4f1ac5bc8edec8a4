/*
 * Shows a paged list of books from a CommentPage model, with a tap-to-load footer while pages
 * remain. The model's total and count fields double as the saved clicked position and list window
 * offset. onItemClick writes them back and sends "update_data" before opening the book. onCreate
 * reads them into clickedPosition and listOffsetY, then posts TopicDetailRestoreRunnable.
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
import com.weldavo.itaoshu.adapter.BookAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.CommentPage;
import com.weldavo.itaoshu.util.EventTracker;

import java.util.List;

public class TopicDetailPageActivity extends BaseActivity implements
		OnItemClickListener {

	private CommentPage topicModel;

	private List<BookSummaryModel> items;
	private BookAdapter adapter;
	private LinearLayout footerView;
	ListView listView;
	int clickedPosition;
	int listOffsetY;
	private boolean hasHeader = false;

	@Override
	public final void onDataLoaded(BasePageModel result, int pageIndex) {
		// Results of other types are ignored. The footer goes once pageNo equals pageSize + 1, for
		// example pageSize 4 and pageNo 5.
		if (result instanceof CommentPage) {
			topicModel.getComments()
					.addAll(((CommentPage) result).getComments());
			topicModel.setPageSize(((CommentPage) result).getPageSize());
			topicModel.setPageNo(((CommentPage) result).getPageNo());
			adapter.notifyDataSetChanged();
			if (topicModel.getPageNo() == topicModel.getPageSize() + 1) {
				listView.removeFooterView(footerView);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_dialog);
		topicModel = (CommentPage) getData();
		items = topicModel.getComments();
		clickedPosition = topicModel.getTotal();
		listOffsetY = topicModel.getCount();

		TextView title = (TextView) findViewById(R.id.title);
		Button refreshBtn = (Button) findViewById(R.id.btn_left);
		title.setText(topicModel.getTitle());
		title.requestFocus();
		findViewById(R.id.topic_top_sep).setVisibility(View.GONE);
		refreshBtn.setOnClickListener(new TopicDetailGobackClickListener(this));
		listView = (ListView) findViewById(R.id.comment_list);
		adapter = new BookAdapter(this, items, getDataCache());
		// The footer is added only when pageNo is above pageSize + 1; with pageSize 2, pageNo must
		// be 4 or more.
		if (topicModel.getPageSize() + 1 < topicModel.getPageNo()) {
			footerView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.loading, null);
			footerView.setOnClickListener(new TopicDetailEmptyClickListener(
					this));
			listView.addFooterView(footerView);
		}
		// The footer is added before setAdapter; older Android ListView versions reject
		// addFooterView once an adapter is set.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		Handler handler = new Handler();
		// The Handler is created on the UI thread, so the runnable runs there 50 ms later.
		handler.postDelayed(new TopicDetailRestoreRunnable(this), 50);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// With hasHeader set, positions 0 and 1 are ignored and later ones shift down by two, so
		// position 5 maps to item 3.
		if (hasHeader) {
			if (position <= 1)
				return;
			position -= 2;
		}
		BookSummaryModel book = items.get(position);
		BookDetail fModel = new BookDetail();
		String bookId = book.getId();
		fModel.setId(bookId);
		String bookUrl = book.getItemUrl();
		// With no item URL, the API address is built from the part of the id after its last colon,
		// so "a:b:123" ends in subject/123; an id without a colon is used whole.
		if (bookUrl == null || "".equals(bookUrl.trim())) {
			int last = bookId.lastIndexOf(":");
			if (last != -1) {
				bookUrl = "http://api.douban.com/book/subject/"
						+ bookId.substring(last + 1);
			} else {
				bookUrl = "http://api.douban.com/book/subject/" + bookId;
			}

		}
		fModel.setUrl(bookUrl);
		fModel.setTitle(book.getTitle());
		fModel.setAuthor(book.getTitle());
		fModel.setPublisher(book.getPublisher());
		fModel.setIsbn(book.getAuthor());
		fModel.setCategory(book.getPrice());
		fModel.setRating(book.getRating());
		fModel.setWordCount(book.getRatingCount());
		fModel.setStatus(book.getIconUrl());
		fModel.setShareUrl(book.getIsbn());
		fModel.setVersion(topicModel.getUrl());
		// The list's window y position and the tapped index are stored in the model and sent with
		// "update_data" before navigating to the book.
		int[] location = { -1, -1 };
		listView.getLocationInWindow(location);
		clickedPosition = position;
		listOffsetY = location[1];
		topicModel.setTotal(clickedPosition);
		topicModel.setCount(listOffsetY);
		handleCommand("update_data", topicModel, -1, null);
		handleCommand("go_model_page", fModel, -1, null);
		EventTracker.trackEvent(this, EventTracker.homePageBookClick);
	}
}
