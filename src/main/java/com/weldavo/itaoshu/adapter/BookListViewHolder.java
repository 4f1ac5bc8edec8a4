/*
 * Holds the child views of one item_book2 row, so BookListAdapter2 looks them up only once.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookListViewHolder {
    ImageView cover;
    TextView titleView;
    TextView infoView;
    TextView tagView;
    TextView priceView;
    TextView ratingCountView;
    TextView ratingView;
}
