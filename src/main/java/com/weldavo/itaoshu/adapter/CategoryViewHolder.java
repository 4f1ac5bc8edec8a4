/*
 * Caches a category tile's cover and title views for recycled rows.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
    ImageView cover;
    TextView title;
}
