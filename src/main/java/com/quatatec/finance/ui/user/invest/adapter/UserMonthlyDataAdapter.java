/*
 * Binds each monthly data item to the same item_ransom_flexible_invest layout used for flexible
 * investments. convert casts each item and calls bindMonthlyDataItem, which fills the product
 * name, the current month's rate with any extra rate, the amount and the actual earning. A
 * UserMonthlyDataClickListener holding the adapter and the item handles taps.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.RateTextView;

public class UserMonthlyDataAdapter extends CommonAdapter {

    public UserMonthlyDataAdapter(Context ctx) {
        // Shares its row layout and view ids with RansomFlexibleInvestAdapter, so changes to that
        // layout affect both lists.
        super(ctx, R.layout.item_ransom_flexible_invest);
    }

    /**
     * The warning is suppressed because single-argument Html.fromHtml is deprecated from API 24.
     */
    @SuppressWarnings("deprecation")
    protected void bindMonthlyDataItem(ViewHolder holder, final UserMonthlyDataInfo.UserMonthlyDataItem item, int position) {
        TextView productName = (TextView) holder.getView(R.id.tv_product_name);
        RateTextView rate = (RateTextView) holder.getView(R.id.tv_rate);
        TextView buymoney = (TextView) holder.getView(R.id.tv_buymoney);
        TextView waitReceiveMoney = (TextView) holder.getView(R.id.tv_wait_receive_money);

        productName.setText(item.productName);
        // The extra rate appears only when it is non-zero, for example 0 leaves the second
        // argument as an empty string.
        String additionalRate = "";
        if(item.additionalRate != 0) {
            additionalRate = "+"+ StringUtils.formatTwoDecimals(item.additionalRate)+"%";
        }
        // The base rate here is currentMonthAnnualRate, and the combined string is parsed as HTML.
        rate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate, StringUtils.formatTwoDecimals(item.currentMonthAnnualRate)+"%", additionalRate)));
        buymoney.setText(StringUtils.formatTwoDecimals(item.amount));
        waitReceiveMoney.setText(StringUtils.formatTwoDecimals(item.actualEarning));

        holder.getView(R.id.material_linear).setOnClickListener(new UserMonthlyDataClickListener(this, item));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Throws ClassCastException if the list holds anything other than UserMonthlyDataItem.
        bindMonthlyDataItem(holder, (UserMonthlyDataInfo.UserMonthlyDataItem) item, position);
    }
}
