/*
 * Lists pushed article messages, each with a time, title, source, picture and HTML content. Rows
 * come from item_swipemenulist, are inflated once and are reused with a PushMessageViewHolder held
 * in the tag. getView fills in the texts, greys the title and content when the message state is 1,
 * and asks the image loader for the picture on every bind.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;

public final class PushMessageAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<ArticleMessage> messages;
    /**
     * Must be non-null, because getView calls display on it for every row.
     */
    private ImageLoader imageLoader;

    public PushMessageAdapter(final Context context, final List<ArticleMessage> messages,
            final ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.imageLoader = imageLoader;

    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position is the row id.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        PushMessageViewHolder holder;
        View view = convertView;

        if (convertView == null) {
            holder = new PushMessageViewHolder();
            view = inflater.inflate(R.layout.item_swipemenulist, null);
            holder.timeView = (TextView)view.findViewById(R.id.time);
            holder.titleView = (TextView)view.findViewById(R.id.message_title);
            holder.sourceView = (TextView)view.findViewById(R.id.source);
            holder.coverView = (ImageView)view.findViewById(R.id.message_cover);
            holder.contentView = (TextView)view.findViewById(R.id.content);
            view.setTag(holder);
        } else
            holder = (PushMessageViewHolder)convertView.getTag();

        ArticleMessage message = messages.get(position);
        // The time view shows "发布时间" followed by getDate(), and the source view shows getTime().
        holder.timeView.setText("发布时间" + message.getDate());
        holder.titleView.setText(message.getTitle());
        holder.sourceView.setText(message.getTime());
        // Html.fromHtml turns the content's markup into styled text before it is set.
        holder.contentView.setText(Html.fromHtml(message.getContent()));
        // State 1 greys the title and content with 0xff999999, and any other state uses the darker
        // 0xff424242. Both branches set the colours, so a reused row never keeps the previous
        // row's colour.
        if(message.getState() == 1)
        {
            holder.titleView.setTextColor(0xff999999);
            holder.contentView.setTextColor(0xff999999);
        } else
        {
            holder.titleView.setTextColor(0xff424242);
            holder.contentView.setTextColor(0xff424242);
        }
        // The tag is set and then the picture is requested on every bind, even when the tag
        // already held the same URL.
        holder.coverView.setTag(message.getPicUrl());
        imageLoader.display(message.getPicUrl(), holder.coverView,
                R.drawable.cover_default);
        return view;
    }


}
