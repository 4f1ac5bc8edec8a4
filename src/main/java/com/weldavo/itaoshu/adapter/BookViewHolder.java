/*
 * Caches a book row's cover, title and count views for reuse.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {
    ImageView cover;
    TextView title;
    TextView count;
}
