package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MessageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 消息中心列表适配器: one row per message (title and time); read messages are drawn gray.
 */
class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * This is the adapter's own list; setData and appendData copy elements in, so later changes to
     * the caller's list do not change the rows.
     */
    private final List<MessageData.MessageItem> items = new ArrayList<MessageData.MessageItem>();

    /**
     * Shared with the fragment, so marks made here are saved with the fragment's set.
     */
    private final Set<String> readIds;

    MessageAdapter(Context context, Set<String> readIds) {
        this.context = context;
        this.readIds = readIds;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list throws after the rows are already cleared. Neither this nor appendData calls
     * notifyDataSetChanged; the caller must.
     */
    void setData(List<MessageData.MessageItem> list) {
        items.clear();
        items.addAll(list);
    }

    void appendData(List<MessageData.MessageItem> list) {
        items.addAll(list);
    }

    /**
     * Store ids in the form String.valueOf(item.id) gives, since getView checks that form. The row
     * is not redrawn here.
     */
    void markRead(String id) {
        readIds.add(id);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MessageData.MessageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; every view in it is reset below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_user_message, parent, false);
        }
        MessageData.MessageItem item = items.get(position);
        TextView titleView = (TextView) view.findViewById(R.id.tv_msg_title);
        TextView dateView = (TextView) view.findViewById(R.id.tv_msg_date);
        titleView.setText(item.title);
        dateView.setText(item.time);
        // Both colors are set because rows are reused.
        titleView.setTextColor(context.getResources().getColor(
                readIds.contains(String.valueOf(item.id)) ? R.color.app_text_gray : R.color.app_text));
        return view;
    }
}
