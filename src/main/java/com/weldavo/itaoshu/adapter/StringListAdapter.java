/*
 * Shows saved search history entries as plain text rows, each item being the query string itself.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.SearchHistoryDao;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    
    public StringListAdapter(Context context,SearchHistoryDao searchHistoryDao) {
        this.context = context;
        // The history is fetched once here, and the adapter keeps that list without reloading it.
        // The DAO must return a non-null list, since getCount calls size on it.
        this.items = searchHistoryDao.getSearchHistory();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the query text itself.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through a holder in the view's tag, so only the text is set on a rebind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.string_list_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.string_list_item_text);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }
        String key = this.items.get(position);
        holder.text.setText(key);
        return convertView;
    }
}
