/*
 * Binds one day's FavoriteItemModel list to cells of the grid_favorite_item layout, each showing a
 * cover, title, rating bar and price. Views are cached in a FavoriteItemHolder kept as the cell's
 * tag. Covers load through the shared ImageLoader; when there is no loader, covers with a URL are
 * not loaded.
 */
package com.weldavo.itaoshu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class FavoriteGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<FavoriteItemModel> items;
	private ImageLoader imageLoader;
	/**
	 * Set in the constructor to at most one fraction digit and no grouping separators.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance();

	public FavoriteGridAdapter(ArrayList<FavoriteItemModel> items, LayoutInflater inflater, ImageLoader imageLoader) {
		this.inflater = inflater;
		this.items = items;
		this.imageLoader = imageLoader;
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setGroupingUsed(false);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteItemHolder holder;
		if(convertView == null) {
			holder = new FavoriteItemHolder();
			
			convertView = inflater.inflate(R.layout.grid_favorite_item, null);
			holder.coverView = (ImageView)convertView.findViewById(R.id.iv_favorite_book);
			holder.titleView = (TextView)convertView.findViewById(R.id.favorite_book_name);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingbar);
			
			holder.priceView = (TextView)convertView.findViewById(R.id.favorite_book_price);
			
			convertView.setTag(holder);
		} else {
			holder = (FavoriteItemHolder)convertView.getTag();
		}
		
		FavoriteItemModel item = items.get(position);
		
		String url = item.getIconUrl();
		// The tag check skips reloading a cover already requested for this view; the tag is set
		// only when a loader exists, otherwise the cover is left as it was. With no URL the cover
		// shows the placeholder and its tag is cleared.
		if(url != null && !"".equals(url) && !url.equals(holder.coverView.getTag())) {
			if(imageLoader != null) {
				holder.coverView.setTag(url);
				imageLoader.display(url, holder.coverView, R.drawable.no_cover);
			}
		} else if(url == null || "".equals(url)) {
			holder.coverView.setTag(null);
			holder.coverView.setImageResource(R.drawable.no_cover);
		}
		
		holder.titleView.setText(item.getBookname());
		// The bar shows half the model's rating, so a rating of 8 fills 4 stars.
		holder.ratingBar.setRating(item.getRating() / 2.0F);
		
		// The price text is filtered by Tools.stripPattern with a pattern matching anything but
		// digits and dots, then parsed and formatted; 1234.56 shows as ￥1234.6.
		try {
			holder.priceView.setText("￥" + numberFormat.format(Double.valueOf(Tools.stripPattern("[^\\d\\.]", item.getPrice()))));
		} catch(Exception e) {
			holder.priceView.setText("0");
		}

		return convertView;
	}
}
