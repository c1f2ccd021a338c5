/*
 * A deprecated ListView adapter showing RecordItem rows with type, amount and date text, reusing
 * row views through a RecordViewHolder stored as the view tag. Callers set or append records and
 * must then call notifyDataSetChanged themselves, since neither method does.
 */
package com.quatatec.finance.ui.user.repayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RepaymentRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RecordItem> records;

    public RepaymentRecordAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object itself, so addMore later appends into that same list.
     */
    public void setRecords(List<RecordItem> records) {
        this.records = records;
    }

    /**
     * Creates the list on first use; a null newRecords throws from addAll.
     */
    public void addMore(List<RecordItem> newRecords) {
        if (records == null) {
            records = new ArrayList<RecordItem>();
        }
        records.addAll(newRecords);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing shows until records are set.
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
        RecordViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder then caches the three TextViews in the tag for
            // later reuse.
            convertView = inflater.inflate(R.layout.item_repayment_record, null);
            holder = new RecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder)convertView.getTag();
        }

        RecordItem item = records.get(position);

        // The type goes into the type view and the amount into the amount view.
        holder.typeView.setText(item.type);
        holder.amountView.setText(item.amount);
        holder.dateView.setText(item.date);

        return convertView;
    }
    
    static class RecordViewHolder {
        public TextView dateView;
        public TextView typeView;
        public TextView amountView;
        public RecordViewHolder(View view) {
            dateView = (TextView)view.findViewById(R.id.tv_date);
            typeView = (TextView)view.findViewById(R.id.tv_type);
            amountView = (TextView)view.findViewById(R.id.tv_amount);
        }
    }

    public static class RecordItem {
        public String type;
        public String amount;
        public String date;
    }

}
