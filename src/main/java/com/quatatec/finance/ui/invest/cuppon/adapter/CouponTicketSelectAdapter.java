/*
 * Lists coupon tickets with a date, an amount and a checkbox per row, keeping selection in each
 * ticket's checked flag rather than in the views. getView binds each row from its ticket and tags
 * the checkbox with the row position. checkClickListener reads that tag and either passes the
 * position and the requested state to an OnTicketCheckListener or, when none is set, calls
 * setCheckedPosition. Both methods that change flags end with notifyDataSetChanged, so the rows
 * are rebound from the data.
 */
package com.quatatec.finance.ui.invest.cuppon.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.quatatec.finance.R;

import java.util.List;

public class CouponTicketSelectAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, so flags written here are visible to whoever holds it; it
     * stays null until setTickets is called.
     */
    private List<CouponTicket> tickets;
    private LayoutInflater inflater;

    public CouponTicketSelectAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not notify, so the rows refresh only on a later notifyDataSetChanged.
     */
    public void setTickets(List<CouponTicket> tickets) {
        this.tickets = tickets;
    }

    public static class CouponTicket {
        public String amount;
        public String date;
        public boolean checked;
    }

    @Override
    public int getCount() {
        return this.tickets == null ? 0 : this.tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_invest_coupon_ticket_select, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.checkBox.setHandleToggle(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponTicket ticket = this.tickets.get(position);
        // A null date or amount shows as empty text; otherwise the value is parsed as HTML.
        holder.dateView.setText(ticket.date == null ? "" : Html.fromHtml(ticket.date));
        holder.amountView.setText(ticket.amount == null ? "" : Html.fromHtml(ticket.amount));
        holder.checkBox.setCheckedImmediately(ticket.checked);
        holder.checkBox.setOnClickListener(this.checkClickListener);
        // the position is read back by the click listener
        holder.checkBox.setTag(Integer.valueOf(position));
        return convertView;
    }

    /**
     * For four tickets and position 2, indexes 0, 1 and 3 become false and index 2 becomes true;
     * an out-of-range position clears every flag.
     */
    public void setCheckedPosition(int position) {
        for (int i = 0; i < this.tickets.size(); i++) {
            this.tickets.get(i).checked = (position == i);
        }
        notifyDataSetChanged();
    }

    void uncheckItem(int position) {
        this.tickets.get(position).checked = false;
        notifyDataSetChanged();
    }

    OnTicketCheckListener itemCheckListener;

    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            CouponTicket ticket = CouponTicketSelectAdapter.this.tickets.get(position);
            // With no listener, clicking a checked ticket keeps it as the only checked one, and
            // clicking an unchecked ticket changes nothing.
            if (itemCheckListener == null) {
                if (ticket.checked) {
                    setCheckedPosition(position);
                }
            } else {
                // The listener gets the reverse of the current flag and decides whether to apply
                // it.
                itemCheckListener.onItemChecked(position, !ticket.checked);
            }
        }
    };

    static class ViewHolder {
        public TextView amountView;
        public TextView dateView;
        public CheckBox checkBox;
    }

    public void setItemCheckListener(OnTicketCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public interface OnTicketCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
