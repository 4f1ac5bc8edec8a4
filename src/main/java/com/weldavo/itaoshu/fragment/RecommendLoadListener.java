/*
 * Receives page-load outcomes for RecommendFragment from its TaskRunner and updates the fragment's
 * package-private paging fields, adapter and footer directly. Each result or error hides the
 * footer and clears loading, so loadMore can run again.
 */
package com.weldavo.itaoshu.fragment;

import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.RecommendBookListModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.util.TaskCallback;

import java.util.List;

final class RecommendLoadListener implements TaskCallback {
	final RecommendFragment fragment;
	
	RecommendLoadListener(RecommendFragment owner) {
		fragment = owner;
	}
	
	@Override
	public final void onCancelled() {

	}
	
	@Override
	public final void onTaskError(int response) {
		// The failed page is asked for again on the next loadMore.
		fragment.loading = false;
		// For example, if page 2 fails, currentPage drops to 1 and the next loadMore requests page
		// 2. A failed first load leaves currentPage at -1 with totalPage 0, so loadMore makes no
		// further request.
		fragment.currentPage--;
		fragment.setFooterVisible(false);
	}
	@Override
	public final void onResult(BasePageModel result) {
		fragment.setFooterVisible(false);
		// Cleared before the cast, so a result of another type still lets loadMore run.
		fragment.loading = false;
		
		try {
			fragment.recommend = (RecommendBookListModel) result;
			fragment.totalPage = fragment.recommend.getPosition();
			fragment.currentPage = fragment.recommend.getTotal();
			
			if (fragment.currentPage == fragment.totalPage - 1) {
				fragment.removeFooter();
			}
			// Appends to the existing list, or installs this page's list when the adapter has
			// none.
			List<RecommendBookModel> books = fragment.adapter.getItems();
			
			if (books != null) {
				books.addAll(fragment.recommend.getBooks());
			} else {
				fragment.adapter.setItems(fragment.recommend.getBooks());
			}
			fragment.adapter.notifyDataSetChanged();
			
		} catch (ClassCastException e) {
			return;
		}
	}
}
