/*
 * Fills a grid of bookmarked books, each cell showing the item's name and cover. Unlike the list
 * adapters here, it starts a cover load on every bind, even when the view already carries the same
 * URL, and draws a random coloured placeholder each time. The list is used as passed and must not
 * be null, because getCount calls size on it directly.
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
import com.weldavo.itaoshu.model.BookmarkItem;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public final class CoverGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so a caller that changes it must call notifyDataSetChanged for the grid
     * to show the change.
     */
    private ArrayList<BookmarkItem> models;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Random random;
    private int[] coverPlaceholders = {
            R.drawable.brown_rect,
            R.drawable.pink_rect,
            R.drawable.yellow_rect,
            R.drawable.green_rect,
            R.drawable.blue_rect,
            R.drawable.dark_green_rect
    };
    
    public CoverGridAdapter(Context context, ArrayList<BookmarkItem> models) {
        this.models = models;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        random = new Random();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder holder ;
        if (convertView == null) {
            holder = new CoverViewHolder();
            convertView = inflater.inflate(R.layout.item_cover, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.item_cover_cover);
            holder.title = (TextView) convertView.findViewById(R.id.item_cover_title);
            convertView.setTag(holder);
        } else {
            holder = (CoverViewHolder) convertView.getTag();
        }
        BookmarkItem model = models.get(position);
        holder.title.setText(model.getName());
        // A new random draw happens on every bind, so a cell's placeholder colour can change as it
        // scrolls back into view.
        int coverIndex = random.nextInt(5);
        int placeholder = coverPlaceholders[coverIndex];
        String imageUrl = model.getCover();
        // A null or empty cover URL shows only the placeholder and clears any earlier URL tag on
        // the view.
        if (imageUrl != null && !imageUrl.equals("")) {
            holder.cover.setTag(imageUrl);
            imageLoader.display(imageUrl, holder.cover, placeholder);
        } else {
            holder.cover.setTag(null);
            holder.cover.setImageResource(placeholder);
        }
        return convertView;
    }
}
