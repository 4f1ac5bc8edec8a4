/*
 * Binds a list of book summaries to list rows, one row per element. Each row is inflated once from
 * item_book2, and its child views are cached in a BookViewHolder2 stored as the view's tag, so a
 * recycled row reuses them. getView fills in the cover through the optional image loader, then the
 * title, an author/publisher/date line, an optional discount tag, the price, the rating and the
 * rating count. getCount, getItem and getView read the list passed in at the time of each call, so
 * they see its contents as they stand then.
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
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.Tools;

import java.util.List;

public final class BookAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied. getCount, getItem and getItemId all read from it directly.
     */
    private List<BookSummaryModel> books;
    private LayoutInflater inflater;
    /**
     * May be null. Then no cover is loaded from a URL, and a row with a non-empty URL keeps
     * whatever image and tag it already had.
     */
    private ImageLoader imageLoader;

    public BookAdapter(Context context, List<BookSummaryModel> books,
            ImageLoader imageLoader) {
        this.books = books;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return this.books.size();
    }

    @Override
    public Object getItem(int position) {
        return this.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        BookSummaryModel book = this.books.get(position);
        // The row id is the book's own id rather than its position.
        return book.getBookId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder2 holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // children are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_book2, null);
            holder = new BookViewHolder2();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.authorView = (TextView) convertView.findViewById(R.id.info);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.ratingView = (TextView) convertView.findViewById(R.id.rating);
            holder.ratingCountView = (TextView) convertView.findViewById(R.id.ratingcount);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder2) convertView.getTag();
        }
        BookSummaryModel book = this.books.get(position);
        String coverUrl = book.getIconUrl();
        // The cover's tag holds the URL last sent to the loader. A load starts only for a
        // non-empty URL that differs from that tag, and only when a loader exists. So a recycled
        // row that shows the same URL again is not reloaded.
        if (coverUrl != null && !coverUrl.equals("") && !coverUrl.equals(holder.cover
                .getTag()) && imageLoader != null) {
            holder.cover.setTag(coverUrl);
            imageLoader.display(coverUrl, holder.cover, R.drawable.cover_default);
        } else if (coverUrl == null || coverUrl.equals("")) {
            // With no URL the tag is cleared, so any later non-empty URL on this view differs from
            // it and loads. The default cover replaces the previous row's picture.
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.cover_default);
        }
        holder.titleView.setText(book.getTitle());
        // Joins the non-empty values of getAuthor(), getPublisher() and getPubDate() with "/"
        // and no leading slash. For example, "X", "" and "Y" give "X/Y".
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
        holder.authorView.setText(infoSb.toString());
        // The tag view shows getDiscount(). When null or empty the view is GONE, so it takes no
        // space.
        if (book.getDiscount() != null && !book.getDiscount().equals("")) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(book.getDiscount());
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The pattern matches every character that is neither a digit nor a dot. It is passed to
        // Tools.stripPattern together with getPrice().
        holder.priceView.setText(Tools.stripPattern("[^\\d\\.]", book
                .getPrice()));
        // Float concatenation always keeps a decimal part, so a rating of 4 shows as "4.0分" and
        // 4.5 shows as "4.5分".
        float rating = book.getRating();
        holder.ratingView.setText(rating + "分");
        holder.ratingCountView.setText(book.getRatingCount() + "人评价");
        return convertView;
    }


}
