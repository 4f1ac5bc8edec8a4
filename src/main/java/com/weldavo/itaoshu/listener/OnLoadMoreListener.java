/*
 * Asked for the next page of a list; BaseListFragment registers itself with its adapter through
 * setLoadMoreListener.
 */
package com.weldavo.itaoshu.listener;

public interface OnLoadMoreListener {
	
	void loadMore();
}
