/*
 * Shows the books of one order as cart rows with a cover, a title and a count. getItems() is
 * called once in the constructor, and that list is what every later call reads. Rows from
 * item_cart are inflated once, and their views are cached in a ShopViewHolder set as the tag.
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
import com.weldavo.itaoshu.model.BookInfo;
import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

/**
 * 购物车adapter
 */
public final class ShopAdapter extends BaseAdapter {
    private OrderDetailModel shop;

    private List<BookInfo> items;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public ShopAdapter(Context context, OrderDetailModel shop,ImageLoader imageLoader) {
        this.shop = shop;
        // Every later call reads this list; the model itself is only kept in shop.
        this.items = shop.getItems();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.context = context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder = null;
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.item_cart, null);
            holder = new ShopViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cart_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.book_title);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        }else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        BookInfo shopItem = items.get(position);

        // The cover URL comes from getTitle(). A non-empty value that differs from the cover's tag
        // starts a load if a loader exists.
        String coverUrl = shopItem.getTitle();

        if(coverUrl != null && !coverUrl.equals("")
                && !coverUrl.equals(holder.cover.getTag()) && imageLoader!= null){
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl,holder.cover,R.drawable.cover_default);
        } else if(coverUrl == null || coverUrl.equals("")) {
            // An empty URL shows the default cover and clears the tag, so the next URL on this row
            // loads.
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }
        holder.titleView.setText(shopItem.getAuthor());
        // The count line is getIsbn() followed by 本, so a value of 2 shows as "2本".
        holder.countView.setText(shopItem.getIsbn()+"本");

        return convertView;
    }
}
