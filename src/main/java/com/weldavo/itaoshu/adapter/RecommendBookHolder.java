/*
 * Caches a recommendation row's avatar, name, intro and reason views.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendBookHolder {
    ImageView avatar;
    TextView name;
    TextView intro;
    TextView reason;
}
