/*
 * Base for list adapters that show a replaceable list of items and ask for the next page when
 * scrolling stops at the end. Subclasses supply getView and use the shared inflater and image
 * loader. The adapter must also be registered as the list's scroll listener, or load-more never
 * fires.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.weldavo.itaoshu.listener.OnLoadMoreListener;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

public abstract class PagedListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener{
    @SuppressWarnings("unused")
    private static final String TAG = PagedListAdapter.class.getSimpleName();
    protected Context context;
    /**
     * Null until setItems is called; counts then report zero.
     */
    protected List<T> items;
    private LayoutInflater inflater;
    private OnLoadMoreListener loadMoreListener;
    protected ImageLoader imageLoader;
    @SuppressWarnings("unused")
	private boolean scrolling;
    
    public PagedListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }
    
    public final List<T> getItems() {
        return items;
    }
    
    /**
     * Replaces the list reference only, so the caller must call notifyDataSetChanged for the
     * change to be shown.
     */
    public final void setItems(List<T> items) {
        this.items = items;
    }
    
    protected final LayoutInflater getInflater() {
        return this.inflater;
    }
    
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            scrolling = false;
            // Load-more fires when the last visible position is the list view's final row: with 20
            // rows, row 19 being visible triggers it. It fires again each time scrolling stops
            // there, so the listener must tolerate repeated calls.
            int position = view.getLastVisiblePosition();
            if (position == view.getCount() - 1 && loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            scrolling = true;
            break;
        }
    }
    
    public final void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
