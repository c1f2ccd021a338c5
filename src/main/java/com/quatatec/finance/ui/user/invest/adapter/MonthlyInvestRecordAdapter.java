/*
 * Shows monthly money records of one kind, which is chosen at construction as earnings, withdraw,
 * invest or repeat. In bindItem the recordType string decides three things: the amount's colour
 * and sign, which date field returnDateFor picks, and whether the row leads with the date
 * (earnings) or with the product name (all other types).
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MonthlyInvestRecord;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class MonthlyInvestRecordAdapter extends CommonAdapter {
    /**
     * Compared with equals against string literals, so null or an unrecognised value falls into
     * the default branches: ui_E colour, a plus sign and an empty date.
     */
    private String recordType;

    public MonthlyInvestRecordAdapter(Context context ,String recordType) {
        super(context, R.layout.item_monthly_money_record);
        this.recordType = recordType;
    }

    /**
     * invest and repeat both use investDate; any other type, including null, returns the empty
     * string.
     */
    private String returnDateFor(String type, MonthlyInvestRecord.MonthlyInvestRecordItem item) {
        String date = "";
        if ("earnings".equals(type)) {
            date = item.earningsDate;
        } else if ("withdraw".equals(type)) {
            date = item.withdrawDate;
        } else if ("invest".equals(type)) {
            date = item.investDate;
        } else if ("repeat".equals(type)) {
            date = item.investDate;
        }

        return date;
    }

    protected void bindItem(ViewHolder holder, MonthlyInvestRecord.MonthlyInvestRecordItem item, int position) {
        TextView productName = (TextView)holder.getView(R.id.product_name);
        TextView buyDate = (TextView)holder.getView(R.id.buy_date);
        TextView amount = (TextView)holder.getView(R.id.amount);
        TextView productNameTip = (TextView)holder.getView(R.id.product_name_tip);

        // Only withdraw flips the sign. A withdraw record shows "-" followed by the formatted
        // money, and every other type shows "+" followed by it.
        String amountPrefix = "+";
        if ("earnings".equals(recordType)) {
            amount.setTextColor(mContext.getResources().getColor(R.color.user_monthly_record_earnings));
        } else if ("withdraw".equals(recordType)) {
            amount.setTextColor(mContext.getResources().getColor(R.color.tip_success));
            amountPrefix = "-";
        } else {
            amount.setTextColor(mContext.getResources().getColor(R.color.ui_E));
        }

        amount.setText(amountPrefix + FormatUtils.formatCurrency(true, item.money));

        String dateText = returnDateFor(recordType, item);

        // Earnings rows swap the roles of the views. The earnings date goes in the name view, the
        // product name moves to the tip view with a trailing " - ", and the buy-date view shows
        // the invest date through user_monthly_buy_time.
        if ("earnings".equals(recordType)) {
            productNameTip.setVisibility(View.VISIBLE);
            productName.setText(dateText);
            productNameTip.setText(item.productName + " - ");
            buyDate.setText(mContext.getString(R.string.user_monthly_buy_time, item.investDate));
        } else {
            // Other types hide the tip and put their chosen date in the buy-date view.
            productNameTip.setVisibility(View.GONE);
            productName.setText(item.productName);
            buyDate.setText(dateText);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (MonthlyInvestRecord.MonthlyInvestRecordItem)item, position);
    }
}
