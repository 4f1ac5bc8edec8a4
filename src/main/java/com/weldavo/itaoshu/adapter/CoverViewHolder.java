/*
 * Caches a grid cell's cover image and title views for reuse.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CoverViewHolder {
    ImageView cover;
    TextView title;
}
