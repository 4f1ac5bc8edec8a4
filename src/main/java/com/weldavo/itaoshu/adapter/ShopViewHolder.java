/*
 * Caches one item_cart row's cover, title and count views for ShopAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShopViewHolder {
    ImageView cover;
    TextView titleView;
    TextView countView;
}
