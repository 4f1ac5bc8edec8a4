/*
 * Lists users' book recommendations. Each row shows the user's avatar and name, the last book they
 * recommended, and either when that happened or how many books they have recommended. The list and
 * image loader are used exactly as the caller passes them, and the list must not be null.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.RecommendItemModel;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.ArrayList;

public final class RecommendBookAdapter extends BaseAdapter {
	
	private ArrayList<RecommendItemModel> items;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    
	public RecommendBookAdapter(Context context, ArrayList<RecommendItemModel> items, ImageLoader imageLoader) {
        this.items = items;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
    }
	
	@Override
	public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model, so they follow each entry rather than its position.
        return items.get(position).getId();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RecommendBookHolder holder;
        if (convertView == null) {
            holder = new RecommendBookHolder();
            convertView = inflater.inflate(R.layout.item_book, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_book_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_book_name);
            holder.intro = (TextView) convertView.findViewById(R.id.item_book_intro);
            holder.reason = (TextView) convertView.findViewById(R.id.item_book_reason);
            convertView.setTag(holder);
        } else {
            holder = (RecommendBookHolder) convertView.getTag();
        }

        // A recycled row still shows its previous values, so every view is set again on each bind.
        RecommendItemModel item = items.get(position);
        
        
        String imageUrl = item.getUserImageUrl();
        // The avatar load is skipped when the view's tag already holds this URL or no loader was
        // supplied. With no URL, the default thumbnail is shown and the tag is cleared, so a later
        // URL always loads.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals(holder.avatar.getTag()) && imageLoader != null) {
            holder.avatar.setTag(imageUrl); 
            imageLoader.display(imageUrl, holder.avatar, R.drawable.default_thumb);
        } else if (imageUrl == null || imageUrl.equals("")) {
            holder.avatar.setTag(null);
            holder.avatar.setImageResource(R.drawable.default_thumb);
        }
        holder.name.setText(item.getUserName());
        // The intro line shows the last recommended book's title inside book-title brackets.
        holder.intro.setText("推荐了《" + item.getLastBookName() + "》");
        // A non-empty last recommendation time is shown as the reason. Otherwise the reason is the
        // user's count of recommended books.
        if (item.getLastRecommendTime() != null && !"".equals(item.getLastRecommendTime())) {
        	holder.reason.setText(item.getLastRecommendTime());
		} else {
			// For a count of 3 the text reads "一共推荐了3本书", meaning three books recommended in
			// total.
			holder.reason.setText("一共推荐了" + item.getRecommendBookCount() + "本书");
		}
        return convertView;
	}
}
