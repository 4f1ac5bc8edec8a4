/*
 * Host activity callback that RecommendFragment.onBookClick calls with the loaded list snapshot
 * and the clicked book.
 */
package com.weldavo.itaoshu.listener;

import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.RecommendBookModel;

public interface OnRecommendClickListener {
	
	void onRecommendClick(HomeData data, RecommendBookModel book);
}
