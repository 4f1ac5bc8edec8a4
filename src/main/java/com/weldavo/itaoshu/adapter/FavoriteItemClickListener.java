/*
 * Handles a tap on a cell in one day's favorites grid by passing that day's item list and the
 * tapped position to the activity's openBook, reached through the day adapter's activity field.
 */
package com.weldavo.itaoshu.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.model.FavoriteItemModel;

import java.util.ArrayList;

public final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final FavoriteDayAdapter adapter;
	private ArrayList<FavoriteItemModel> items;
	
	public FavoriteItemClickListener(FavoriteDayAdapter adapter, ArrayList<FavoriteItemModel> items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.activity.openBook(items, position);
	}

}
