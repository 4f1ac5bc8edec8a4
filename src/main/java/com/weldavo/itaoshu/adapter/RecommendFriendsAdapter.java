/*
 * Lists suggested friends with an avatar, name, description and check box. Ticking a box asks the
 * owning activity to add that friend, and unticking removes them. Tick state lives in a
 * position-keyed map shared with the caller, not in the row views, so each recycled row is
 * re-ticked from the map on every bind.
 */
package com.weldavo.itaoshu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.RecommendFriendsActivity;
import com.weldavo.itaoshu.model.WBUserInfoModel;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecommendFriendsAdapter extends BaseAdapter {
    private ArrayList<WBUserInfoModel> users;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * A position counts as ticked when its map value is non-null; this adapter only reads the map
     * and never writes it.
     */
    private HashMap<Integer, String> checkedStates;
    /**
     * Package-visible so FollowClickListener can call addFriend and removeFriend on it.
     */
    RecommendFriendsActivity activity;
    
    public RecommendFriendsAdapter(RecommendFriendsActivity activity, ArrayList<WBUserInfoModel> users, 
    		ImageLoader imageLoader, HashMap<Integer,String> checkedStates) {
    	this.users = users;
    	this.imageLoader = imageLoader;
    	this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each user model rather than from the position.
        return users.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = inflater.inflate(R.layout.item_recommend_friend, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_recommend_friend_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_recommend_friend_name);
            holder.description = (TextView) convertView.findViewById(R.id.item_recommend_friend_description);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_recommend_friend_check);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        final WBUserInfoModel model = users.get(position);
        
        String imageUrl = model.getProfile_image_url();
        // Loading is skipped when the avatar's tag already equals this URL. With no URL, the view
        // shows the placeholder and its tag is cleared.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals(holder.avatar.getTag()) && imageLoader != null) {
            holder.avatar.setTag(imageUrl); 
            imageLoader.display(imageUrl, holder.avatar, R.drawable.default_thumb);
        } else if (imageUrl == null || imageUrl.equals("")) {
            holder.avatar.setTag(null);
            holder.avatar.setImageResource(R.drawable.default_thumb);
        }
        holder.name.setText(model.getScreen_name());
        holder.description.setText(model.getDescription());
        // A recycled box keeps the previous row's tick, so it is always set from the map. With the
        // map {2: "x"}, only position 2 is ticked.
        if (checkedStates.get(position) == null) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        // A new listener replaces the old one on each bind, so a tap acts on the position and user
        // of the row shown now.
        holder.checkBox.setOnClickListener(new FollowClickListener(this, holder, position, model));
        return convertView;
    }
}
