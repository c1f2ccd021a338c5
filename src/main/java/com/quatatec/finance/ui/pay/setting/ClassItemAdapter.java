/*
 * Adapts a list of ClassItem rows to a list view. Each row shows a name, and rows flagged top also
 * show a heading above it. Views are recycled through a ViewHolder kept as the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;

import java.util.ArrayList;

public class ClassItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ClassItem> items;

    public ClassItemAdapter(Context context, ArrayList<ClassItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still require a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_branch_select, null);
            holder = new ViewHolder();

            holder.partNameView = (TextView) convertView.findViewById(R.id.class_part_name);
            holder.classNameView = (TextView) convertView.findViewById(R.id.class_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassItem item = items.get(position);
        if (item != null) {
            // Both branches set visibility, so a recycled row that once showed the heading hides
            // it again when reused for a non-top item.
            if (item.ifTop) {
                holder.partNameView.setVisibility(View.VISIBLE);
                holder.partNameView.setText(item.partName);
                holder.classNameView.setText(item.className);
            } else {
                holder.partNameView.setVisibility(View.GONE);
                holder.classNameView.setText(item.className);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView partNameView;
        TextView classNameView;
    }
}
