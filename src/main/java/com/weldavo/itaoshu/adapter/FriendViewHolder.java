/*
 * Caches a friend row's avatar, name, description and check box views.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
    ImageView avatar;
    TextView name;
    TextView description;
    CheckBox checkBox;
}
