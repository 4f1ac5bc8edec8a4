/*
 * Lists user profiles as rows that show a picture, a title and an introduction. Rows are inflated
 * once from item_icon, and their views are cached in an IconViewHolder set as the tag, which
 * recycled rows reuse. getView takes the profile at the position, loads its picture through the
 * optional image loader and sets the two texts.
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
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

public final class IconAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount, getItem and getView read it on each call.
     */
    private List<UserProfile> books;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public IconAdapter(final Context context, final List<UserProfile> books,
                         final ImageLoader imageLoader) {
        this.books = books;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return this.books.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.books.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
     final ViewGroup parent) {
        IconViewHolder holder;
        // The parameters are final, so a newly inflated row is kept in view, and view is what
        // getView returns.
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_icon, null);
            holder = new IconViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.icon_cover);
            holder.titleView = (TextView) view.findViewById(R.id.icon_title);
            holder.descView = (TextView) view.findViewById(R.id.icon_desc);
            view.setTag(holder);
        } else {
            holder = (IconViewHolder) view.getTag();
        }
        UserProfile book = this.books.get(position);
        // getIconUrl() supplies the cover URL. Loading is skipped when the URL is empty, already set
        // on this ImageView, or no loader was given.
        String coverUrl = book.getIconUrl();
        if (coverUrl != null && !coverUrl.equals("")
                && !coverUrl.equals(holder.cover.getTag())
                && imageLoader != null) {
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl, holder.cover, R.drawable.cover_default);
        } else if (coverUrl == null || coverUrl.equals("")) {
            // With no URL the tag is cleared and cover_default is shown, so a recycled row does
            // not keep the previous profile's picture.
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }

        holder.titleView.setText(book.getTitle());
        holder.descView.setText(book.getIntro());
        return view;
    }
}
