package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one item_product row, kept in the row's tag.
 */
final class ProductViewHolder {
    ImageView cover ;
    TextView titleView ;
    TextView statusView;
}
