/*
 * A plain field holder, filled once per inflated row and read back when the row is recycled.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one item_block row, cached in the row's tag.
 */
final  class TopicViewHolder {
    ImageView  cover;
    TextView titleView;
    TextView descView;
}
