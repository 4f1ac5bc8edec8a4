/*
 * Fills each list row from the UserProfile at its position with a cover image loaded by URL, the
 * title and the time. Rows are recycled through a TopicViewHolder kept in the row's tag. The cover
 * ImageView's tag remembers the URL last requested, so a recycled row showing the same profile
 * does not load the image again.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.UserProfile;

/**
 * UserProfile rows. items, imageLoader and the inflater come from PagedListAdapter.
 */
public class TopicAdapter extends PagedListAdapter<UserProfile> {
    private static final String TAG = TopicAdapter.class.getSimpleName();

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle; its child views are looked
        // up once and cached.
        if(convertView == null){
            // Passing the parent with attachToRoot false applies the row's layout params without
            // adding the row to the parent.
            convertView = this.getInflater().inflate(R.layout.item_block,parent,false);
            holder = new TopicViewHolder();
            holder.cover = (ImageView)convertView.findViewById(R.id.image);
            holder.titleView = (TextView)convertView.findViewById(R.id.block_title);
            holder.descView = (TextView)convertView.findViewById(R.id.block_desc);
            convertView.setTag(holder);
        } else{
            // A recycled row must come from this adapter, since its tag is cast to
            // TopicViewHolder.
            holder = (TopicViewHolder)convertView.getTag();
        }
        UserProfile topic   = this.items.get(position);
        String iconUrl = topic.getIconUrl();
        // Loading starts only for a non-empty URL that differs from the one last set on this
        // ImageView, and only when a loader exists.
        if (iconUrl != null && !iconUrl.equals("")
                && !iconUrl.equals(holder.cover.getTag())
                && imageLoader != null) {
            holder.cover.setTag(iconUrl);
            imageLoader.display(iconUrl, holder.cover, R.drawable.category_default);
        } else if (iconUrl == null || iconUrl.equals("")) {
            holder.cover.setTag(null);
            holder.cover.setImageResource(R.drawable.category_default);
        }

        // The title fills the title line and the time fills the description.
        holder.titleView.setText(topic.getTitle());
        holder.descView.setText(topic.getTime());
        return convertView;
    }
}
