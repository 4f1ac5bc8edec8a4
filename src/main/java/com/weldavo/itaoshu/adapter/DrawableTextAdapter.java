/*
 * Shows a list of ReadRecord entries as labels, each with an icon drawn above its text. Rows are
 * inflated once from user_footer and recycled through a DrawableTextViewHolder kept in the view's
 * tag. getView sets the record's name and its top compound drawable.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.ReadRecord;

import java.util.ArrayList;

public final class DrawableTextAdapter extends BaseAdapter {

    /**
     * Held by reference, with its size and elements read on each call.
     */
    private ArrayList<ReadRecord> items;
    private LayoutInflater inflater;

    public DrawableTextAdapter(Context context, ArrayList<ReadRecord> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        ReadRecord record = this.items.get(position);
        // The row id is the record's getCategoryId().
        return record.getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawableTextViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.user_footer, null);
            holder = new DrawableTextViewHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        }else{
            holder = (DrawableTextViewHolder)convertView.getTag();
        }
        ReadRecord record = this.items.get(position);
        holder.labelView.setText(record.getName());
        // The arguments are resource ids for left, top, right and bottom, where 0 means none, so
        // only a top icon is drawn at its intrinsic size. All four sides are set on each bind,
        // which replaces any drawable left by an earlier row.
        holder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, record.getIconId(), 0, 0);
        return convertView;
    }
}
