/*
 * Shows a flat list of section headers and message groups, where each message row displays the
 * title and time of its group's last message. It also gives the pinned-header view the state and
 * title for a position. Headers are disabled so they cannot be selected, and the whole list can be
 * swapped through setItems.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.OrderMsgListItem;
import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.NoticeMessage;
import com.weldavo.itaoshu.push.message.PushMessage;
import com.weldavo.itaoshu.view.PinnedHeaderAdapter;

import java.util.ArrayList;

// Item type 0 marks a section header, any other type a message group.
public final class SectionedChapterAdapter extends BaseAdapter implements PinnedHeaderAdapter {
    private ArrayList<OrderMsgListItem> items = null;
    private LayoutInflater inflater;
    
    public SectionedChapterAdapter(Context context, ArrayList<OrderMsgListItem> items){
    	this.inflater = LayoutInflater.from(context);
    	this.items = items;
    }
    
    /**
     * Returns 0 for a negative position, 2 when the next item is a header and the position is not
     * the first, and 1 otherwise. For [header, group, group, header], position 2 gives 2, position
     * 0 gives 1, and position 3 gives 1 because no item follows it.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return 0;
        } else {
            int nextItemPos = position + 1;
            return (nextItemPos < items.size() && items.get(nextItemPos).type == 0 && position != 0) ? 2 : 1;
        }
    }
    
    @Override
    public void bindView(View view, int position) {
        // Takes the text from the item's title field, whereas getView's header branch takes it
        // from data.
        String title = items.get(position).title;
        TextView nameText = (TextView) view.findViewById(R.id.section_header_title);
        nameText.setText(title);
    }
    
    /**
     * Replaces the list reference only; the list view shows the new items after
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<OrderMsgListItem> items){
    	this.items = items;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView recycling needs each type to be below getViewTypeCount, so message groups must
        // use type 1.
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.get(position).type == 0) {
            SectionHeaderHolder holder;
            if (convertView == null) {
                holder = new SectionHeaderHolder();
                convertView = inflater.inflate(R.layout.section_header, null);
                holder.title = (TextView) convertView.findViewById(R.id.section_header_title);
                convertView.setTag(holder);
            } else {
                holder = (SectionHeaderHolder) convertView.getTag();
            }
            // Header items carry their text as a String in data; any other data type fails this
            // cast.
            holder.title.setText((String)items.get(position).data);
        } else {
            ChapterItemHolder holder;
            if (convertView == null) {
                holder = new ChapterItemHolder();
                convertView = inflater.inflate(R.layout.chapter_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.chapter_item_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.chapter_item_subtitle);
                convertView.setTag(holder);
            } else {
                holder = (ChapterItemHolder) convertView.getTag();
            }
            // Assumes data is a MessageGroup holding at least one message, and that its last
            // message is a NoticeMessage. An empty group makes the index -1 and throws.
            ArrayList<PushMessage> messageGroup =((MessageGroup)items.get(position).data).getMessages();
            NoticeMessage lastMessage = (NoticeMessage)messageGroup.get(messageGroup.size() - 1);
            holder.title.setText(lastMessage.getTitle());
            holder.subtitle.setText(lastMessage.getTime());
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return (items.get(position).type != 0);
    }
}
