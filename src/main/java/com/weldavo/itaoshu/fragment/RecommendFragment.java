/*
 * Shows recommended books page by page. onCreate builds the adapter and a TaskRunner whose results
 * go to RecommendLoadListener, which writes this fragment's paging fields directly.
 * onActivityCreated either restores a saved RecommendBookListModel from the arguments or requests
 * page 0. A click saves the loaded books and the clicked row's scroll position into that model
 * before handing it to the host activity. When the fragment is later built from that snapshot,
 * RecommendScrollRunnable scrolls back to the row.
 */
package com.weldavo.itaoshu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weldavo.itaoshu.adapter.BookListAdapter;
import com.weldavo.itaoshu.adapter.OnBookClickListener;
import com.weldavo.itaoshu.listener.OnRecommendClickListener;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.RecommendBookListModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.util.TaskCallback;
import com.weldavo.itaoshu.util.TaskRunner;

import java.util.List;

public class RecommendFragment extends BaseListFragment<RecommendBookModel>
		implements OnBookClickListener {
	
    static final String TAG = RecommendFragment.class.getSimpleName();
	/**
	 * Holds the latest page model and also carries the list snapshot passed on clicks. The
	 * package-private fields are read and written by RecommendLoadListener and
	 * RecommendScrollRunnable.
	 */
	RecommendBookListModel recommend;
	BookListAdapter adapter;
	private TaskRunner loader;
	private OnRecommendClickListener clickListener;
	private TaskCallback loadListener = new RecommendLoadListener(this);
	int currentPage;
	int totalPage;
	/**
	 * True from loadPage until the listener reports a result or an error; loadMore starts no
	 * request while it is set.
	 */
	boolean loading;
	/**
	 * Row index and pixel offset that RecommendScrollRunnable restores.
	 */
	int scrollPosition = 0;
	int scrollOffset = 0;
	
	/**
	 * Shows the loading footer and requests page currentPage; the reply arrives in
	 * RecommendLoadListener.
	 */
	private void loadPage() {		
		setFooterVisible(true);
		loading = true;
		String url = "http://book.bookstore.example:6080/opencms/opencms/product/android/android-I/x_new_commend_list.jsp?pageNo=" + currentPage;
		loader.startTask(url, false, false, null);
	}
	
	@Override
	public final void loadMore() {

		// With totalPage 3, only pages 0, 1 and 2 load. From page 2, or while a page loads, this
		// does nothing.
		if (!loading && currentPage < totalPage - 1) {
			currentPage++;
			loadPage();
		}
	}
	
	@Override
	public final void onBookClick(RecommendBookModel book) {
		
		HomeData data = new HomeData();
		// Stores every loaded book in the model, so the receiver gets the whole list and not just
		// the last page.
		recommend.setBooks(adapter.getItems());
		data.setStats(recommend);
		clickListener.onRecommendClick(data, book);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		attachAdapter(adapter);
		Bundle bundle = getArguments();
		// If the adapter already holds rows, they are cleared and the saved snapshot is dropped.
		// The list then starts again from page 0 instead of adding the restored books a second
		// time.
		List<RecommendBookModel> books = this.adapter.getItems();

		if(books != null){
			books.clear();
			bundle.remove("recommend");
		}
		
		if (bundle != null) {
			
			recommend = (RecommendBookListModel) bundle.get("recommend");
			
			if (recommend == null) {
				currentPage = 0;
				totalPage = 0;
				loadPage();
			} else {
				// The model's total field holds the current page and position holds the page
				// count, the same way RecommendLoadListener reads them.
				currentPage = recommend.getTotal();
				totalPage = recommend.getPosition();
				
				if (currentPage == totalPage - 1) {
					removeFooter();
				}

				// pageIndex and pageSize hold the row and the offset saved by onItemClick.
				scrollPosition = recommend.getPageIndex();
				scrollOffset = recommend.getPageSize();
				this.adapter.setItems(recommend.getBooks());
				this.adapter.notifyDataSetChanged();
				// Restore the scroll position once the list has been laid out
				new Handler().postDelayed(new RecommendScrollRunnable(this), 50);
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			this.clickListener = (OnRecommendClickListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		// Created here so the adapter exists before onActivityCreated attaches it.
		adapter = new BookListAdapter(activity, this);
		loader = new TaskRunner(activity);
		loader.setCallback(loadListener);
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
		
		RecommendBookModel book = (RecommendBookModel) (parent.getItemAtPosition(position));
	
		if (book != null && listener != null) {
			BookDetail detail = new BookDetail();
			detail.setId(book.getBookId());
			detail.setUrl(book.getItemUrl());
			detail.setTitle(book.getName());
			detail.setAuthor(book.getName());
			detail.setStatus(book.getCoverUrl());
			detail.setShareUrl(book.getIsbn());
			detail.setSourceUrl(book.getTitle());
			detail.setVersion("C10011");
			// The row position and its on-screen y are saved into the model. When that snapshot
			// comes back through the arguments, the list scrolls to the same row.
			int[] location = { -1, -1 };
			view.getLocationOnScreen(location);
			scrollPosition = position;
			scrollOffset = location[1];
			recommend.setPageIndex(scrollPosition);
			recommend.setPageSize(scrollOffset);
			HomeData data = new HomeData();
			recommend.setBooks(adapter.getItems());
			data.setStats(recommend);
			listener.onNavigate(data, "go_model_page", detail, 1);
		}
	}
}
