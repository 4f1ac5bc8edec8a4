/*
 * Shows paged data in a list. onCreateView inflates a ListView and a hidden loading footer.
 * Subclasses later pass their adapter to attachAdapter, which also makes the adapter the list's
 * scroll listener and registers this fragment as its load-more target. Subclasses show the footer
 * while a page loads and remove it once the last page is reached. onAttach takes the host activity
 * as the navigation listener.
 */
package com.weldavo.itaoshu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.PagedListAdapter;
import com.weldavo.itaoshu.listener.OnLoadMoreListener;
import com.weldavo.itaoshu.listener.OnNavigateListener;

public abstract class BaseListFragment<T> extends Fragment
		implements AdapterView.OnItemClickListener, OnLoadMoreListener {

	/**
	 * Null when the host activity does not implement OnNavigateListener; subclasses check it
	 * before navigating.
	 */
	protected OnNavigateListener listener;
	private PagedListAdapter<T> adapter;
	private ListView listView;
	private LinearLayout footerView;
	
	/**
	 * Does nothing until onCreateView has set listView, so subclasses call it from
	 * onActivityCreated or later.
	 */
	protected final void attachAdapter(PagedListAdapter<T> result) {
		
		if(listView != null) {
			listView.setAdapter(result);
			adapter = result;
			listView.setOnScrollListener(adapter);
			adapter.setLoadMoreListener(this);
		}
	}

	protected final void setFooterVisible(boolean show) {

		if (footerView != null) {
			if (show) {
				footerView.setVisibility(View.VISIBLE);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}
	
	protected final ListView getListView() {
		return listView;
	}
	
	/**
	 * Called when the last page has arrived, so the loading row no longer appears below the list.
	 */
	protected final void removeFooter() {
		listView.removeFooterView(footerView);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A failed cast is only logged, which leaves listener null.
			listener = (OnNavigateListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.list_view, container, false);
		listView = (ListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		
		// Footer shown while the next page is loading
		footerView = (LinearLayout) inflater.inflate(R.layout.list_loading, null);
		footerView.setVisibility(View.GONE);
		// Added before attachAdapter sets the adapter, since older platforms require footers to
		// be added before setAdapter.
		listView.addFooterView(footerView);
		return view;
	}
}
