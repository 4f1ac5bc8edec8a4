/*
 * Handles a tap on a friend row's check box, adding or removing that friend through the adapter's
 * activity.
 */
package com.weldavo.itaoshu.adapter;

import android.view.View;

import com.weldavo.itaoshu.model.WBUserInfoModel;

final class FollowClickListener implements View.OnClickListener {
    final RecommendFriendsAdapter adapter;
    final FriendViewHolder holder;
    final int position;
    final WBUserInfoModel model;

    FollowClickListener(RecommendFriendsAdapter adapter, FriendViewHolder holder, int position, WBUserInfoModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // A CheckBox toggles before its click listener runs, so checked means the user just ticked
        // it. The friend is added as "@" plus the screen name, and a false result unticks the box
        // again.
        if (holder.checkBox.isChecked()) {
            boolean result = adapter.activity.addFriend(position, "@" + model.getScreen_name());
            holder.checkBox.setChecked(result);
        } else {
            adapter.activity.removeFriend(position);
        }
    }
}
