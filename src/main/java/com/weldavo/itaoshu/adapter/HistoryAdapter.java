/*
 * Shows purchased order items in a list, one item_history row per OrderItem. Each row is inflated
 * once, and its cover and four text views are cached in a HistoryViewHolder set as the view's tag,
 * which recycled rows reuse. Binding loads the cover through the image loader and fills in the
 * name, date, summary and a time string.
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
import com.weldavo.itaoshu.model.OrderItem;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

/**
 * 已购项adapter
 */
public final class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItem> items;
    private LayoutInflater inflater;
    /**
     * May be null. Then no URL is loaded, and only rows without a URL get their cover reset to the
     * default.
     */
    private ImageLoader imageLoader;

    public HistoryAdapter(Context context, List<OrderItem> items,ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
            // view starts as the recycled row and is replaced only when inflation is needed. It is
            // the view getView returns.
            View view = convertView;
        if(convertView==null) {

            view = inflater.inflate(R.layout.item_history, null);
            holder = new HistoryViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.history_cover);
            holder.titleView = (TextView) view.findViewById(R.id.history_title);
            holder.authorView = (TextView) view.findViewById(R.id.author);
            holder.summaryView = (TextView) view.findViewById(R.id.summary);
            holder.updateTimeView = (TextView) view.findViewById(R.id.update);
            view.setTag(holder);
        }else {
            holder = (HistoryViewHolder) view.getTag();
        }

        OrderItem shopItem = items.get(position);

        // getIconUrl() supplies the writer's icon URL.
        String coverUrl = shopItem.getIconUrl();

        // The tag stores the last URL requested for this ImageView, so a repeat of that URL does
        // not call display again.
        if(coverUrl != null && !coverUrl.equals("")
                && !coverUrl.equals(holder.cover.getTag()) && imageLoader!= null){
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl,holder.cover,R.drawable.cover_default);
        } else if(coverUrl == null || coverUrl.equals("")) {
            // With no URL the tag is cleared and the default cover is shown, so the previous row's
            // picture does not stay.
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }
        // The writer's name fills the title, the date fills the author line and the text fills
        // the summary.
        holder.titleView.setText(shopItem.getUserName());
        holder.authorView.setText(shopItem.getDate());
        holder.summaryView.setText(shopItem.getSummary());
        // Every '-' in getTime() becomes ':', so "10-30" shows as "10:30". A null time throws
        // here.
        holder.updateTimeView.setText(shopItem.getTime().replace('-',':'));

        return view;
    }
}
