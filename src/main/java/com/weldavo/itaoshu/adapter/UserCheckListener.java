/*
 * Records a user row's check box state in its adapter's shared map when the box is clicked. A
 * checked box stores true under the user id, and an unchecked box removes that entry. It reads the
 * box through the holder captured at bind time, which still refers to the same view after the row
 * is reused.
 */
package com.weldavo.itaoshu.adapter;

import android.view.View;

import com.weldavo.itaoshu.model.WBUserInfoModel;

final class UserCheckListener implements View.OnClickListener {

    final UserAdapter adapter;
    final UserViewHolder holder;
    final WBUserInfoModel user;

    UserCheckListener(UserAdapter userAdapter, UserViewHolder holder,
            WBUserInfoModel user) {
        this.adapter = userAdapter;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            adapter.checkedStates.put(user.getId(), true);
        } else {
            adapter.checkedStates.remove(user.getId());
        }
    }
}
