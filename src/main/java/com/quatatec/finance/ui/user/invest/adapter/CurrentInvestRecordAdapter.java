/*
 * Shows a list of current-wallet records as date and amount rows. The type string passed at
 * construction picks the styling. "earnings" gets a plus sign and a distinct colour, "withdraw"
 * gets the normal colour, and "invest" also shows the optional tip. Records come from setItems or
 * appendItems, and each row reuses a cached view holder.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户零钱包投资记录
 */
@SuppressLint("ViewHolder")
public class CurrentInvestRecordAdapter extends BaseAdapter {
    private static final String TAG = CurrentInvestRecordAdapter.class
            .getSimpleName();

    /**
     * Inflated from the application context, so the adapter needs no Activity.
     */
    private LayoutInflater inflater;
    private List<InvestRecordItem> items;
    /**
     * Only "earnings", "withdraw" and "invest" are handled. Any other value leaves the colour and
     * tip visibility as the reused row last had them.
     */
    private String type;

    public CurrentInvestRecordAdapter(String type) {
        inflater = LayoutInflater.from(BaseApplicationProxy.getApplicationContext());
        this.type = type;
    }

    /**
     * Keeps the caller's list itself, so later appends add to that same list.
     */
    public void setItems(List<InvestRecordItem> items) {
        this.items = items;
    }

    /**
     * Creates the backing list on first use. A null argument makes addAll throw.
     */
    public void appendItems(List<InvestRecordItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<InvestRecordItem>();
        }
        this.items.addAll(items);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from the
        // list.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View contentView, ViewGroup root) {
        InvestRecordViewHolder holder = null;
        if (contentView == null) {
            // Passing a null parent means the layout parameters of the item's root are not applied
            // from a parent.
            contentView = inflater.inflate(
                    R.layout.item_current_invest_record, null);
            holder = new InvestRecordViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (InvestRecordViewHolder) contentView.getTag();
        }
        // Relies on items being set, which holds because getCount returns 0 when it is null.
        InvestRecordItem item = items.get(position);
        holder.dateView.setText(item.date);
        holder.amountView.setText(item.amount);
        if ("earnings".equals(type)) {
            holder.amountView.setTextColor(BaseApplicationProxy.getApplicationContext().getResources().getColor(R.color.ui_E));
            // The plus sign is prepended to the text just set, for example "12.30" becomes
            // "+12.30".
            holder.amountView.setText("+" + holder.amountView.getText());
            holder.tipView.setVisibility(View.GONE);
        } else if ("withdraw".equals(type)) {
            holder.tipView.setVisibility(View.GONE);
            holder.amountView.setTextColor(BaseApplicationProxy.getApplicationContext().getResources().getColor(R.color.user_current_invest_record_amount_color));
        } else if ("invest".equals(type)) {
            // The tip row appears only when the tip is not blank, and is explicitly hidden
            // otherwise so a reused row loses an old tip.
            if (!StringUtils.isBlank(item.tip)) {
                holder.tipView.setVisibility(View.VISIBLE);
                holder.tipView.setText(item.tip);
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
            holder.amountView.setTextColor(BaseApplicationProxy.getApplicationContext().getResources().getColor(R.color.user_current_invest_record_amount_color));
        }
        return contentView;
    }

    /**
     * Caches the three text views so findViewById runs only when a row is first inflated.
     */
    static class InvestRecordViewHolder {
        TextView dateView;
        TextView amountView;
        TextView tipView;

        InvestRecordViewHolder(View view) {
            dateView = (TextView) view.findViewById(R.id.tv_date);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
        }
    }

    public static class InvestRecordItem {
        public String date;
        public String amount;
        public String tip;
    }
}
