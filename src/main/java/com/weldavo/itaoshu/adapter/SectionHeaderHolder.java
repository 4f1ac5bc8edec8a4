/*
 * Caches a section header row's title view for reuse.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

final class SectionHeaderHolder {
    TextView title;
}
