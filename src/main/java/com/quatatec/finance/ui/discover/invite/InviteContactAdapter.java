/*
 * Adapts phone contacts to list rows, each with a name, a number and a select button. setContacts
 * replaces the whole list and refreshes. One shared click listener turns a tap on any button into
 * a call on the registered AdapterView.OnItemClickListener. It passes the tapped button as the
 * view, the row position read from the button's tag, and a null parent.
 */
package com.quatatec.finance.ui.discover.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplicationProxy;

import java.util.List;

/***
 * 通讯录联系人列表适配器
 */
public class InviteContactAdapter extends BaseAdapter {
    /**
     * The position comes from the tag that getView sets on the button, and the id passed is always
     * 0.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(null, v, (int) v.getTag(), 0);
            }
        }
    };
    /**
     * One contact: a display name, a phone number and the contact's version.
     */
    public static class ContactItem {
        public String name;
        public String phone;
        public String version;
    }
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * The inflater is taken from the application context, not from the list's own context.
     */
    private LayoutInflater inflater = (LayoutInflater) XNApplicationProxy.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public List<ContactItem> contacts;

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // On first use the row is inflated with no parent. Its holder is bound and stored as
            // the tag, so recycled rows reuse the bound views.
            convertView = inflater.inflate(R.layout.item_invite_contact, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactItem item = contacts.get(position);
        holder.tvName.setText(item.name);
        holder.tvNum.setText(item.phone);

        // The tag is reset on every bind, so a recycled button reports its current position and
        // not the one it had before.
        holder.btnSelect.setOnClickListener(clickListener);
        holder.btnSelect.setTag(position);

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife through the generated ViewHolder binder.
     */
    class ViewHolder {
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_num) TextView tvNum;
        @BindView(R.id.btn_select) Button btnSelect;
    }
}
