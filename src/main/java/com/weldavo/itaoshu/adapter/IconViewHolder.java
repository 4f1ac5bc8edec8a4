package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one item_icon cell, stored in the cell's tag.
 */
final class IconViewHolder {
    ImageView cover;
    TextView titleView;
    TextView descView;
}
