/*
 * Feeds fund record rows to a list view. setItems replaces the data, addItems appends more rows,
 * and both call notifyDataSetChanged. getView reuses row views through a ViewHolder kept as the
 * view's tag and binds one FundDetailItem. The fields shown depend on the record's category and
 * type.
 */
package com.quatatec.finance.ui.user.fundrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FundDetail;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.List;

public class FundRecordAdapter extends BaseAdapter {
    private Context context;
    private List<FundDetail.FundDetailItem> items;

    public FundRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FundDetail.FundDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the given list itself is adopted. Later appends then add into that
     * same list object.
     */
    public void addItems(List<FundDetail.FundDetailItem> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data is set. Otherwise the position must be within the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only a new row is inflated and given a holder. A recycled row already carries its
            // holder in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fund_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(items.get(position));
        // This is set on every bind because rows are recycled. Only the last row hides its split
        // line.
        viewHolder.splitLine.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView changeView;
        TextView dateView;
        TextView typeView;
        TextView feeView;
        TextView remarkView;
        View splitLine;

        public ViewHolder(View view) {
            changeView = (TextView) view.findViewById(R.id.item_fund_change);
            dateView = (TextView) view.findViewById(R.id.item_fund_date);
            typeView = (TextView) view.findViewById(R.id.item_fund_type);
            feeView = (TextView) view.findViewById(R.id.item_fund_fee);
            remarkView = (TextView) view.findViewById(R.id.item_fund_remark);
            splitLine = view.findViewById(R.id.split_line);
        }

        /**
         * Category is checked before type, so a fund-channel record uses the first branch whatever
         * its type. Each branch sets the visibility of the fee and remark fields explicitly,
         * because a recycled row keeps whatever state it had before.
         */
        public void bind(FundDetail.FundDetailItem item) {
            typeView.setText(item.operateTypeName);
            dateView.setText(item.operateTime);

            // Fund-channel rows show the record's own amountText and its remark.
            if (KeyConstants.RecordChannel.fundChannel.equals(item.categoryType)) {
                feeView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(item.remark);
                changeView.setText(item.amountText);
            } else if (KeyConstants.XnRecordType.rechargeType.equals(item.type)) {
                feeView.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                // Recharge rows keep only the text before the first dot. For example, a formatted
                // "1,000.00" would show as "1,000".
                String[] amounts = FormatUtils.formatCurrency(true, item.operateAmount).split("\\.");
                if (null != amounts && amounts.length > 0) {
                    changeView.setText(context.getString(R.string.user_monthly_remain_amount, amounts[0]));
                }
            } else if (KeyConstants.XnRecordType.rewardType.equals(item.type)) {
                feeView.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                String amount = FormatUtils.formatCurrency(true, item.operateAmount);
                changeView.setText(context.getString(R.string.user_monthly_remain_amount, amount));
            } else if (KeyConstants.XnRecordType.withdrawType.equals(item.type)) {
                // 提现
                remarkView.setVisibility(View.GONE);
                // Withdrawal is the only branch that shows the fee line, with the fee formatted
                // the same way as the amount.
                feeView.setVisibility(View.VISIBLE);
                feeView.setText(context.getString(R.string.withdraw_money, FormatUtils.formatCurrency(true, item.fee)));
                String amount = FormatUtils.formatCurrency(true, item.operateAmount);
                changeView.setText(context.getString(R.string.user_monthly_remain_amount, amount));
            } else {
                // Any other record shows its remark and its formatted amount.
                feeView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(item.remark);
                changeView.setText(context.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.operateAmount)));
            }
        }
    }
}
