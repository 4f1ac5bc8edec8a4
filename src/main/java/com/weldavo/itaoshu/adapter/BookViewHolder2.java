/*
 * Caches the cover and text views of one item_book2 row for BookAdapter, stored as the row's tag.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder2 {
    ImageView cover;
    TextView titleView;
    TextView authorView;
    TextView tagView;
    TextView priceView;
    TextView ratingCountView;
    TextView ratingView;
}
