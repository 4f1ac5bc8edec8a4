/*
 * Shows topic entries page by page with the same flow as RecommendFragment, but handles TaskRunner
 * results itself. onActivityCreated restores a saved CommentList from the arguments or requests
 * page 0. Each result updates the page counters from its CommentList and appends its items. A row
 * click stores the loaded items and the scroll position into the CommentList before navigating, so
 * TopicScrollRunnable can restore the position when the fragment is rebuilt from it.
 */
package com.weldavo.itaoshu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weldavo.itaoshu.adapter.TopicAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.CommentList;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.util.TaskCallback;
import com.weldavo.itaoshu.util.TaskRunner;

import java.util.List;

public class TopicFragment extends BaseListFragment<UserProfile> implements
		TaskCallback {

	private static final String TAG = TopicFragment.class.getSimpleName();
	private CommentList topic;
	private TopicAdapter adapter;
	private TaskRunner loader;
	private int currentPage;
	private int totalPage;
	/**
	 * Set by loadPage and cleared by onResult or onTaskError; loadMore does nothing while it is
	 * true.
	 */
	private boolean loading;
	/**
	 * Package-private so that TopicScrollRunnable can read them.
	 */
	int scrollPosition = 0;
	int scrollOffset = 0;
	
	private void loadPage() {
		setFooterVisible(true);
		loading = true;
		String url =  "http://book.bookstore.example:6080/opencms/opencms/product/android/android-I/x_new_topic_list.jsp?pageNo=" + currentPage;
		loader.startTask(url, false, false, null);
	}

	@Override
	public final void loadMore() {
		
		// With totalPage 3, only pages 0 to 2 load. From page 2, or while a page loads, this does
		// nothing.
		if (!loading && currentPage < totalPage - 1) {
			currentPage++;
			loadPage();
		}
	}

	@Override
	public final void onCancelled() {

	}

	@Override
	public final void onTaskError(int response) {
		// The failed page is asked for again on the next loadMore.
		loading = false;
		// For example, if page 3 fails, currentPage becomes 2 and the next loadMore asks for page
		// 3 again.
		currentPage--;
		setFooterVisible(false);
	}

	@Override
	public final void onResult(BasePageModel result) {
		
		setFooterVisible(false);
		loading = false;

		try {
			this.topic = ((CommentList) result);
			// The CommentList's total holds the page count and its pageSize holds the current page
			// number.
			totalPage = topic.getTotal();
			currentPage = topic.getPageSize();

			// For example, with total 4 the last page is 3, and reaching it removes the loading
			// footer.
			if (currentPage == totalPage - 1) {
				removeFooter();
			}
			List<UserProfile> items = adapter.getItems();
			
			if (items != null) {
				items.addAll(topic.getItems());
			} else {
				adapter.setItems(topic.getItems());
			}
			adapter.notifyDataSetChanged();
			
		} catch (ClassCastException e) {
			// A result of another type is only logged; the footer and loading were already reset
			// above.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		attachAdapter(adapter);
		Bundle bundle = getArguments();
		// Existing rows are cleared and the saved topic is dropped, so loading restarts from page
		// 0 rather than duplicating items.
		List<UserProfile> comments = adapter.getItems();

		if (comments != null) {
			comments.clear();
			bundle.remove("topic");
		}
		
		if (bundle != null) {
			
			this.topic = (CommentList) bundle.get("topic");
			
			if ((this.topic == null)) {
				currentPage = 0;
				totalPage = 0;
				loadPage();
			} else {
				currentPage = this.topic.getPageSize();
				totalPage = this.topic.getTotal();
				// count and offset hold the row and the pixel offset saved by onItemClick.
				scrollPosition = this.topic.getCount();
				scrollOffset = this.topic.getOffset();               
                
				if (currentPage == totalPage - 1) {
					removeFooter();
				}
				adapter.setItems(this.topic.getItems());
				adapter.notifyDataSetChanged();
				// Restore the scroll position once the list has been laid out
				new Handler().postDelayed(new TopicScrollRunnable(this), 50);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		// Built in onCreate so onActivityCreated has an adapter to attach; the loader reports to
		// this fragment's TaskCallback methods.
		adapter = new TopicAdapter(activity);
		loader = new TaskRunner(activity);
		loader.setCallback(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		UserProfile user = (UserProfile) parent.getItemAtPosition(position);
		
		if (user != null && listener != null) {
			HomeData data = new HomeData();
			int[] location = { -1, -1 };
			view.getLocationOnScreen(location);
			// The row index and its on-screen y go into the CommentList together with every loaded
			// item, so the snapshot sent in HomeData can rebuild this list.
			scrollPosition = position;
			scrollOffset = location[1];
			topic.setCount(scrollPosition);
			topic.setOffset(scrollOffset);
			topic.setItems(adapter.getItems());
			data.setComments(topic);
			// The topic's action and item URL are passed as target and value.
			listener.onNavigate(data, user.getAction(), user.getItemUrl(), 1);
		}
	}
}
