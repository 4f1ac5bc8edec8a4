/*
 * Renders book summaries held by a PagedListAdapter into item_book2 rows. The items list and the
 * imageLoader are inherited from PagedListAdapter; this class adds only row inflation and binding.
 * Child views are cached in a BookListViewHolder kept as the row's tag, so a recycled row skips
 * the lookups. Binding follows the same order as BookAdapter: cover, title, info line, discount
 * tag, price, rating and count.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.util.Tools;

public final class BookListAdapter2 extends PagedListAdapter<BookSummaryModel> {
    /**
     * Created once from the context in the constructor and reused for every new row.
     */
    private LayoutInflater inflater;

    public BookListAdapter2(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListViewHolder holder;
        // Inflate and look up the children only when there is no row to recycle. A recycled row
        // brings its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_book2, null);
            holder = new BookListViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.ratingView = (TextView) convertView.findViewById(R.id.rating);
            holder.ratingCountView = (TextView) convertView
                    .findViewById(R.id.ratingcount);
            convertView.setTag(holder);
        } else {
            holder = (BookListViewHolder) convertView.getTag();
        }
        // items is the inherited list, and position must be within its bounds.
        BookSummaryModel book = this.items.get(position);
        String coverUrl = book.getIconUrl();
        // The cover's tag remembers the URL last handed to imageLoader, so a row rebound with the
        // same URL is not loaded again. Without a loader, a non-empty URL leaves the current image
        // and tag untouched.
        if (coverUrl != null && !coverUrl.equals("")
                && !coverUrl.equals(holder.cover.getTag())
                && imageLoader != null) {
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl, holder.cover, R.drawable.cover_default);
        } else if (coverUrl == null || coverUrl.equals("")) {
            // A missing URL resets the tag to null and shows cover_default. The next non-empty URL
            // then always differs from the tag and loads.
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }
        holder.titleView.setText(book.getTitle());
        // Joins the non-empty author, publisher and publish-date values with "/". For example, "",
        // "P" and "Y" give "P/Y".
        StringBuilder infoSb = new StringBuilder();
        if (book.getAuthor() != null && !book.getAuthor().equals("")) {
            infoSb.append(book.getAuthor());
        }
        if (book.getPublisher() != null && !book.getPublisher().equals("")) {
            if (infoSb.length() == 0) {
                infoSb.append(book.getPublisher());
            } else {
                infoSb.append("/" + book.getPublisher());
            }
        }
        if (book.getPubDate() != null && !book.getPubDate().equals("")) {
            if (infoSb.length() == 0) {
                infoSb.append(book.getPubDate());
            } else {
                infoSb.append("/" + book.getPubDate());
            }
        }
        holder.infoView.setText(infoSb.toString());
        // With no getDiscount() value the tag view is GONE and leaves no gap.
        if (book.getDiscount() != null && !book.getDiscount().equals("")) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(book.getDiscount());
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The regex matches any character other than a digit or a dot. It is passed to
        // Tools.stripPattern along with the price.
        holder.priceView.setText(Tools.stripPattern("[^\\d\\.]", book
                .getPrice()));
        // Concatenation keeps the float's decimal part, so 3.0f shows as "3.0分".
        float rating = book.getRating();
        holder.ratingView.setText(rating + "分");
        // A rating count of 120 shows as "120人评价".
        holder.ratingCountView.setText(book.getRatingCount() + "人评价");
        return convertView;
    }
}
