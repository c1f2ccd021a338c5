/*
 * Adapts SpannedListItem entries to a ListView row of two text views: the item text and its title
 * span, with subtitleSpan not shown. An item is enabled only when expanded is set, and the name
 * view's enabled state follows the same flag.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.home.adapter.vo.SpannedListItem;

import java.util.List;

public class ValueListAdapter extends BaseAdapter {
    private List<SpannedListItem> items;
    private int layoutId;
    private LayoutInflater inflater;

    /**
     * Holds the passed list by reference; null means zero rows.
     */
    public ValueListAdapter(Context context, List<SpannedListItem> items, int layoutId) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Null when the list is null or when position is at or beyond its size.
     */
    public SpannedListItem getItemAt(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ValueHolder viewHolder;
        // Views are looked up once per inflated row and cached in the tag, and recycled rows read
        // them back. layoutId must therefore contain item_info and item_value.
        if (view == null) {
            view = inflater.inflate(layoutId, null);
            viewHolder = new ValueHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.item_info);
            viewHolder.valueView = (TextView) view.findViewById(R.id.item_value);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ValueHolder) view.getTag();
        }
        SpannedListItem item = getItemAt(i);
        if (item != null) {
            viewHolder.nameView.setText(item.text);
            viewHolder.nameView.setEnabled(item.expanded);
            viewHolder.valueView.setText(item.titleSpan);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        SpannedListItem item = getItemAt(position);
        return item != null && item.expanded;
    }

    static class ValueHolder {
        TextView nameView;
        TextView valueView;
    }

}
