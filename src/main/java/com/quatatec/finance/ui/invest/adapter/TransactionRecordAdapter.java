/*
 * Binds transaction records to list rows of user name, amount and date, with each string shown as
 * given and no formatting. Data comes in through setRecords or addRecords, and rows are reused
 * through a ViewHolder stored in each row's tag. Neither setter notifies the list, so callers must
 * call notifyDataSetChanged themselves.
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

public class TransactionRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TransactionRecord> records;

    public TransactionRecordAdapter(Context ctx) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps a reference to the caller's list, so a later addRecords appends into that same list
     * object.
     */
    public void setRecords(List<TransactionRecord> records) {
        this.records = records;
    }

    /**
     * Starts an empty list when none has been set. The argument itself must not be null, because
     * addAll is called on it directly.
     */
    public void addRecords(List<TransactionRecord> records) {
        if (this.records == null) {
            this.records = new ArrayList<TransactionRecord>();
        }
        this.records.addAll(records);
    }

    @Override
    public int getCount() {
        // Reports zero rows until a list exists, which keeps getItem and getView from reading a
        // null list.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. A reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_invest_project_transaction_record, null);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_tran_amount);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_tran_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransactionRecord record = records.get(position);
        holder.tvUsername.setText(record.username);
        holder.tvAmount.setText(record.amount);
        holder.tvDate.setText(record.date);
        return convertView;
    }

    static class ViewHolder {
        public TextView tvUsername;
        public TextView tvAmount;
        public TextView tvDate;
    }

    public static class TransactionRecord {
        public String username;
        public String amount;
        public String date;
    }

}
