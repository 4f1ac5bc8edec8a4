package com.weldavo.itaoshu.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.model.FavoriteItemModel;

import java.util.ArrayList;

public final class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final FavoriteDayAdapter adapter;
	private ArrayList<FavoriteItemModel> items;
	private java.util.Date date;
	
	public FavoriteItemLongClickListener(FavoriteDayAdapter adapter, java.util.Date date, ArrayList<FavoriteItemModel> items) {
		this.adapter = adapter;
		this.date = date;
		this.items = items;
	}

	/**
	 * Shows the item menu for this day's list; returning true consumes the long press, so no item
	 * click follows it.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.activity.showItemMenu(items, position, date);
		return true;
	}
}
