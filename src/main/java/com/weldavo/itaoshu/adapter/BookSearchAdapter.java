/*
 * Binds online search results into rows that show a cover, a title, a combined author line, an
 * optional summary and a price. The paged base class supplies the item list, the image loader and
 * the scroll-driven load-more. This adapter keeps its own inflater, and each recycled row carries
 * its holder as the view tag.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.util.Tools;

public final class BookSearchAdapter extends PagedListAdapter<JSListItemModel> {
    /**
     * Kept apart from the base class's inflater but built from the same context.
     */
    private LayoutInflater inflater;
    
    public BookSearchAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookSearchHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_online, null);
            holder = new BookSearchHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.item_search_online_cover);
            holder.title = (TextView) convertView.findViewById(R.id.item_search_online_title);
            holder.authorInfo = (TextView) convertView.findViewById(R.id.item_search_online_author_info);
            holder.summary = (TextView) convertView.findViewById(R.id.item_search_online_summary);
            holder.price = (TextView) convertView.findViewById(R.id.item_search_online_price);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_search_online_subtitle);
            holder.badge = (TextView) convertView.findViewById(R.id.item_search_online_badge);
            convertView.setTag(holder);
        } else {
            holder = (BookSearchHolder) convertView.getTag();
        }
        // Uses the base class's list directly, so items must be set before views are requested.
        JSListItemModel item = items.get(position);
        String imageUrl = item.getImage();
        // Loading starts only when the URL is non-empty, differs from the URL already tagged on
        // the view, and a loader exists. A repeated URL leaves the current image in place, and
        // with no loader the view keeps whatever image it showed before.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals(holder.cover.getTag()) && imageLoader != null) {
            holder.cover.setTag(imageUrl); 
            imageLoader.display(imageUrl, holder.cover, R.drawable.default_thumb);
        } else if (imageUrl == null || imageUrl.equals("")) {
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.default_thumb);
        }
        holder.title.setText(item.getTitle());
        // Joins the first author, the publisher and the publication date with "/", skipping null
        // or empty parts. Author "A" with publisher "P" and no date gives "A/P", and a date alone
        // gives just the date.
        StringBuilder authorInfo = new StringBuilder();
        if (item.getAuthor() != null && item.getAuthor().length > 0) {
            authorInfo.append(item.getAuthor()[0]);
        }
        if (item.getPublisher() != null && !item.getPublisher().equals("")) {
            if (authorInfo.length() == 0) {
                authorInfo.append(item.getPublisher());
            } else {
                authorInfo.append("/" + item.getPublisher());
            }
        }
        if (item.getPubdate() != null && !item.getPubdate().equals("")) {
            if (authorInfo.length() == 0) {
                authorInfo.append(item.getPubdate());
            } else {
                authorInfo.append("/" + item.getPubdate());
            }
        }
        holder.authorInfo.setText(authorInfo.toString());
        if (item.getSummary() != null && !item.getSummary().equals("")) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(item.getSummary());
        } else {
            holder.summary.setVisibility(View.GONE);
        }
        // The pattern passed to Tools.stripPattern matches every character that is neither a digit
        // nor a dot.
        holder.price.setText(Tools.stripPattern("[^\\d\\.]", item.getPrice()));
        // Badge and subtitle are always hidden in this adapter.
        holder.badge.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.GONE);
        return convertView;
    }

}
