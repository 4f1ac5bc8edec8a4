package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one item_swipemenulist row, kept in the row's tag.
 */
final class PushMessageViewHolder{
    TextView timeView;
    TextView titleView;
    TextView sourceView;
    ImageView coverView;
    TextView contentView;
}
