/*
 * Caches the cover and four text views of one item_history row for HistoryAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {
    ImageView cover;
    TextView titleView;
    TextView authorView;
    TextView summaryView;
    TextView updateTimeView;
}
