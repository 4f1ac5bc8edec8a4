/*
 * Caches a message row's title and subtitle views for reuse.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

final class ChapterItemHolder {
    TextView title;
    TextView subtitle;
}
