/*
 * Feeds a ListView with contact rows that each show a name, a phone number and a select button.
 * setItems replaces the whole backing list and notifies the view. getView reuses recycled rows
 * through a holder kept in the row tag. Every row's button shares one ContactButtonClickListener,
 * which reads the row position from the button tag and forwards it to the listener set by
 * setOnItemClickListener.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    /**
     * setItems replaces this list wholesale. While it is null, the adapter reports zero rows and
     * getItem returns null.
     */
    public List<ContactItem> items;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * One listener serves every row; the clicked row is told apart by the button's tag, not by the
     * listener instance.
     */
    View.OnClickListener buttonClickListener = new ContactButtonClickListener(this);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<ContactItem> newItems) {
        this.items = newItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Obtained once per adapter from the application context, so inflating rows does not need an
     * activity context.
     */
    private LayoutInflater inflater = (LayoutInflater) BaseApplicationProxy.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.item_invite_contact, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.selectButton = (Button) convertView.findViewById(R.id.btn_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        ContactItem item = items.get(position);
        viewHolder.nameView.setText(item.name);
        viewHolder.numView.setText(item.phone);
        viewHolder.selectButton.setOnClickListener(buttonClickListener);
        // The tag is rewritten on every bind because a recycled row may have shown another
        // position. A row reused from position 3 for position 9 then reports 9.
        viewHolder.selectButton.setTag(Integer.valueOf(position));
        return convertView;
    }

    class ContactViewHolder {
        TextView nameView;
        TextView numView;
        Button selectButton;

    }

    public static class ContactItem {
        public String name;
        public String phone;
        public String extra;
    }
}
