/*
 * Caches the single text view of a history row for reuse.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

final class StringViewHolder {
    TextView text;
}
