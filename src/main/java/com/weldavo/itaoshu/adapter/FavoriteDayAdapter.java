/*
 * Shows favorites grouped by day: each row is one date from the map, with its formatted date,
 * weekday, item count and a FullGridView of that day's items. The constructor copies the map's
 * keys and values into two parallel lists in the map's iteration order, so position i addresses
 * the same day in both. notifyDataSetChanged rebuilds those lists from the map before notifying,
 * so callers that change the map must call it. Taps and long presses in a day's grid reach the
 * owning FavoritePageActivity through the listener classes.
 */
package com.weldavo.itaoshu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.FavoritePageActivity;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.WeekdayHelper;
import com.weldavo.itaoshu.view.FullGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FavoriteDayAdapter extends BaseAdapter {
	private LinkedHashMap<java.util.Date, ArrayList<FavoriteItemModel>> itemsByDate;
	private LayoutInflater inflater;
	/**
	 * This helper and the calendar below are shared by every getView call rather than made per
	 * row.
	 */
	private WeekdayHelper weekdayHelper;
	private Calendar calendar;
	private ArrayList<java.util.Date> dates;
	private ArrayList<ArrayList<FavoriteItemModel>> itemsPerDate;
	/**
	 * Package-visible so the grid listeners can call openBook and showItemMenu on it.
	 */
	FavoritePageActivity activity;
	private ImageLoader imageLoader;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public FavoriteDayAdapter(FavoritePageActivity activity, LinkedHashMap<java.util.Date, ArrayList<FavoriteItemModel>> itemsByDate, ImageLoader imageLoader) {
		this.activity = activity;
		this.itemsByDate = itemsByDate;
	
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;

		weekdayHelper = new WeekdayHelper();
		calendar = Calendar.getInstance();
	
		dates = new ArrayList<java.util.Date>();
		itemsPerDate = new ArrayList<ArrayList<FavoriteItemModel>>();
	
		for (Map.Entry<java.util.Date, ArrayList<FavoriteItemModel>> entry : this.itemsByDate.entrySet()) {
			dates.add(entry.getKey());
			itemsPerDate.add(entry.getValue());
		}
	}
	
	@Override
	public final int getCount() {
		return itemsByDate.size();
	}

	@Override
	public final Object getItem(int position) {
		return itemsPerDate.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteDayHolder holder;
		if(convertView == null) {
			holder = new FavoriteDayHolder(); 
			convertView = inflater.inflate(R.layout.list_favorite_day, null);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
			holder.weekdayView = (TextView)convertView.findViewById(R.id.tv_weekday);
			
			holder.gridView = (FullGridView)convertView.findViewById(R.id.gridview);
			holder.countView = (TextView)convertView.findViewById(R.id.tv_good_num);
			
			convertView.setTag(holder);
		} else {
			holder = (FavoriteDayHolder)convertView.getTag();
		}
		
		java.util.Date date = dates.get(position);
		holder.dateView.setText(dateFormat.format(date));
		calendar.setTime(date);
		// Calendar months count from 0, so one is added before passing year, month and day to the
		// helper; January becomes 1.
		weekdayHelper.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
		String weekDay = "星期" + weekdayHelper.getWeekday();
		holder.weekdayView.setText(weekDay);
		holder.countView.setText(String.valueOf(itemsPerDate.get(position).size()));
		
		// A new grid adapter and new listeners are attached on every bind, so a recycled row never
		// keeps the previous day's items or date.
		holder.gridView.setAdapter(new FavoriteGridAdapter(itemsPerDate.get(position), inflater, imageLoader));
		holder.gridView.setOnItemClickListener(new FavoriteItemClickListener(this, itemsPerDate.get(position)));	
		holder.gridView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this, date, itemsPerDate.get(position)));
		return convertView;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// Clearing first keeps both lists the same size as the map; without the rebuild, positions
		// would point at stale days.
		dates.clear();
		itemsPerDate.clear();
		if(itemsByDate.size() != 0) {
			for (Map.Entry<java.util.Date, ArrayList<FavoriteItemModel>> entry : this.itemsByDate.entrySet()) {
				dates.add(entry.getKey());
				itemsPerDate.add(entry.getValue());
			}
		}
		super.notifyDataSetChanged();
	}
}
