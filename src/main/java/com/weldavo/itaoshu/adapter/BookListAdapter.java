/*
 * Binds recommended books into list rows that show a cover, a title and a score, reusing recycled
 * rows through a holder stored in the view's tag. The item list, inflater and image loader come
 * from the paged base class. Each bind attaches a fresh click listener to the score view, so taps
 * there reach the OnBookClickListener given at construction.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.RecommendBookModel;

public class BookListAdapter extends PagedListAdapter<RecommendBookModel>{
    @SuppressWarnings("unused")
    private static final String TAG = BookListAdapter.class.getSimpleName();
    /**
     * Package-visible so BookClickListener can read it at tap time; it may be null, and taps are
     * then ignored.
     */
    OnBookClickListener listener;
    
    public BookListAdapter(Context context, OnBookClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder;
        if (convertView == null) {
            holder = new BookViewHolder();
            convertView = getInflater().inflate(R.layout.item_book_detail, parent, false);
            holder.cover = (ImageView) convertView.findViewById(R.id.item_book_detail_cover);
            holder.title = (TextView) convertView.findViewById(R.id.item_book_detail_title);
            holder.count = (TextView) convertView.findViewById(R.id.item_book_detail_count);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
            // Drops the listener left by the row's previous item before the new one is attached
            // below.
            holder.count.setOnClickListener(null);
        }
        // Reads the base class list directly, so items must be set before the list asks for views.
        RecommendBookModel book = getItems().get(position);
        holder.title.setText(book.getTitle());
        
        // A zero score shows empty text rather than "0"; a score of 7 shows "7".
        if (book.getScore() != 0) {
            holder.count.setText(book.getScore() + "");
        } else {
            holder.count.setText("");
        }
        holder.count.setOnClickListener(new BookClickListener(BookListAdapter.this, book));
        String imageUrl = book.getCoverUrl();
        // Loading is skipped when the view's tag already equals this URL. With no URL, the view
        // shows the placeholder and its tag is cleared.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals(holder.cover.getTag()) && imageLoader != null) {
            holder.cover.setTag(imageUrl);
            imageLoader.display(imageUrl, holder.cover, R.drawable.default_thumb);
        } else if (imageUrl == null || imageUrl.equals("")) {
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.default_thumb);
        }
        return convertView;
    }

}
