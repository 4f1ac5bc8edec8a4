/*
 * Holds one user row's name view and check box, which UserCheckListener also reads.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class UserViewHolder {
    TextView nameView;
    CheckBox checkBox;
}
