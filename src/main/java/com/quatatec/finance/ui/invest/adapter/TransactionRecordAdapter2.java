/*
 * A ListView adapter for transaction records, each shown as user name, amount and date text.
 * setItems replaces the backing list, and addItems appends to it, creating a list when none is
 * set. getView inflates a row once, caches its three text views in a RecordViewHolder stored as
 * the view tag, and reuses them when the list passes back a convertView. Neither setter calls
 * notifyDataSetChanged, so the caller has to do that after changing items.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordAdapter2 extends BaseAdapter {

    private List<TransactionRecord> items;

    private LayoutInflater inflater;

    public TransactionRecordAdapter2(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The caller's list reference is kept, so a later addItems appends into that same list object.
     * Null is allowed and gives a count of zero.
     */
    public void setItems(List<TransactionRecord> items) {
        this.items = items;
    }

    /**
     * The first call with no list creates an ArrayList. For example, calls with 10 and then 5
     * records give a count of 15.
     */
    public void addItems(List<TransactionRecord> items) {
        if (this.items == null) {
            this.items = new ArrayList<TransactionRecord>();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder();
            // The row is inflated with a null parent, so layout params on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_invest_project_transaction_record, null);
            holder.userNameView = (TextView)convertView.findViewById(R.id.tv_username);
            holder.tranAmountView = (TextView)convertView.findViewById(R.id.tv_tran_amount);
            holder.tranDateView = (TextView)convertView.findViewById(R.id.tv_tran_date);

            // The tag keeps the holder, so reused rows skip findViewById in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder)convertView.getTag();
        }

        TransactionRecord item = items.get(position);
        holder.userNameView.setText(item.userName);
        holder.tranAmountView.setText(item.tranAmount);
        holder.tranDateView.setText(item.tranDate);

        return convertView;
    }

    static class RecordViewHolder {
        public TextView userNameView;
        public TextView tranAmountView;
        public TextView tranDateView;
    }

    public static class TransactionRecord {

        public String userName;
        public String tranAmount;
        public String tranDate;

    }

}
