/*
 * Adapts a list of SpannedListItem to a ListView with three text views per row: plain text plus
 * two spanned values. Only items with expanded set count as enabled, and the name view's enabled
 * state mirrors that flag. Rows cache their views in a tag holder so lookups run once per inflated
 * row.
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

public class InfoListAdapter extends BaseAdapter {
    private List<SpannedListItem> items;
    private int layoutId;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself rather than a copy; a null list yields an empty adapter.
     */
    public InfoListAdapter(Context context, List<SpannedListItem> items, int layoutId) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Returns null for a null list or for a position at or past the end.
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
        // Ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final InfoHolder viewHolder;
        // A new row inflates the layout and stores the looked-up views in its tag, and a recycled
        // row reads them back. The layout must therefore contain all three ids.
        if (view == null) {
            view = inflater.inflate(layoutId, null);
            viewHolder = new InfoHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.item_info);
            viewHolder.valueView = (TextView) view.findViewById(R.id.item_value);
            viewHolder.value2View = (TextView) view.findViewById(R.id.item_value2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (InfoHolder) view.getTag();
        }
        SpannedListItem item = getItemAt(i);
        if (item != null) {
            viewHolder.nameView.setText(item.text);
            viewHolder.nameView.setEnabled(item.expanded);
            viewHolder.valueView.setText(item.titleSpan);
            viewHolder.value2View.setText(item.subtitleSpan);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        SpannedListItem item = getItemAt(position);
        return item != null && item.expanded;
    }

    static class InfoHolder {
        TextView nameView;
        TextView valueView;
        TextView value2View;
    }

}
