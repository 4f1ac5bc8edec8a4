/*
 * Caches one search row's views so a recycled row is rebound without lookups.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookSearchHolder {
    ImageView cover;
    TextView title;
    TextView authorInfo;
    TextView summary;
    TextView price;
    TextView subtitle;
    TextView badge;
}
