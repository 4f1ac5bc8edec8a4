/*
 * Lists users with a name and a check box, and records which users are checked in a map shared
 * with the caller. The map is keyed by user id; getView reads it to set each box, and a
 * UserCheckListener attached on each bind writes to it. Rows are inflated once from item_user2 and
 * recycled through a UserViewHolder kept as the tag.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.WBUserInfoModel;

import java.util.List;
import java.util.Map;

/**
 * @Description: 用户列表adapter
 */
public final class UserAdapter extends BaseAdapter {

    private List<WBUserInfoModel> users;
    private LayoutInflater inflater;
    /**
     * Package-private so UserCheckListener can update it. A key maps to true when that user is
     * checked, and an absent key counts as unchecked.
     */
    Map<Long, Boolean> checkedStates;
    private Context context;

    public UserAdapter(Context context, List<WBUserInfoModel> users,
            Map<Long, Boolean> checkedStates) {
        this.users = users;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        WBUserInfoModel user = this.users.get(position);
        return user.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = inflater.inflate(R.layout.item_user2, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        final WBUserInfoModel user = users.get(position);
        holder.nameView.setText(user.getScreen_name());
        // A null result means no entry and is treated as unchecked. setChecked runs in both cases,
        // so a recycled box drops the previous user's state.
        Boolean isChecked = checkedStates.get(user.getId());
        if (isChecked != null && isChecked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is set on every bind because the holder is reused across users. The
        // listener captures the user shown at this position.
        holder.checkBox.setOnClickListener(new UserCheckListener(this, holder, user));
        return convertView;
    }

}
