/*
 * Shows book records as product rows with a cover, a title line and an out-of-stock marker. Each
 * row is inflated once from item_product and reuses the ProductViewHolder kept as its tag. getView
 * reads the BookInfo at the position, requests the image from the string returned by getTitle(),
 * and sets its text from getAuthor() and getLanguage().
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
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

/**
 * 商品列表adapter
 */
public final class ProductAdapter extends BaseAdapter {

    private List<BookInfo> items;
    private LayoutInflater inflater;
    /**
     * Optional. When it is null, rows with a non-empty URL keep their current image.
     */
    private ImageLoader imageLoader;

    public ProductAdapter(final Context context, final List<BookInfo> items,final ImageLoader imageLoader){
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
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        BookInfo book = this.items.get(position);
        return book.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        View view = convertView;
        // Inflation happens only when there is no recycled row. view then replaces convertView and
        // is what getView returns.
        if(convertView==null) {

            view = inflater.inflate(R.layout.item_product, null);
            holder = new ProductViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.product_cover);
            holder.titleView = (TextView) view.findViewById(R.id.book_title);

            holder.statusView = (TextView)view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }

        BookInfo book = items.get(position);
        // The cover URL is read from getTitle().
        String coverUrl = book.getTitle();
        // Loading is skipped for a null or empty URL, for a URL already set on this ImageView, or
        // when there is no loader. A null or empty URL shows the placeholder and clears the tag.
        if (coverUrl != null && !coverUrl.equals("")
                && !coverUrl.equals(holder.cover.getTag()) && imageLoader != null) {
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl, holder.cover, R.drawable.cover_default);
        } else if (coverUrl == null || coverUrl.equals("")) {
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }

        // The title view shows getAuthor().
        holder.titleView.setText(book.getAuthor());

        // Only the exact value "缺货" is shown. Any other or null value sets empty text, which also
        // clears text left by a reused row.
        if(book.getLanguage()!=null&&book.getLanguage().equals("缺货")){
            holder.statusView.setText("缺货");
        } else {
            holder.statusView.setText("");
        }
        return view;
    }
}
