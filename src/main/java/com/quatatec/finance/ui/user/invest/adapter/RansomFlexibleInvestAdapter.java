/*
 * Binds each flexible investment to an item_ransom_flexible_invest row. convert casts each item
 * and calls bindFlexibleInvestItem, which fills the name, the amounts and an HTML rate line made
 * from the base rate plus an optional extra rate. A RansomFlexibleInvestClickListener holding this
 * adapter and the item handles taps.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomFlexibleInvestAdapter extends CommonAdapter {

    public RansomFlexibleInvestAdapter(Context ctx) {
        super(ctx, R.layout.item_ransom_flexible_invest);
    }

    /**
     * Single-argument Html.fromHtml is deprecated from API 24, which is why the warning is
     * suppressed here.
     */
    @SuppressWarnings("deprecation")
    protected void bindFlexibleInvestItem(ViewHolder holder, final RansomFlexibleInvestBean.RansomFlexibleInvestItem info, int position) {
        TextView productName = (TextView) holder.getView(R.id.tv_product_name);
        RateTextView rate = (RateTextView) holder.getView(R.id.tv_rate);
        TextView buymoney = (TextView) holder.getView(R.id.tv_buymoney);
        TextView waitReceiveMoney = (TextView) holder.getView(R.id.tv_wait_receive_money);

        productName.setText(info.name);
        // A zero extra rate leaves the second format argument empty, so only the base rate with
        // "%" appears. A non-zero value is written with a leading "+" and a trailing "%".
        String additionalRate = "";
        if(info.additionalRate != 0) {
            additionalRate = "+"+ StringUtils.formatTwoDecimals(info.additionalRate)+"%";
        }
        // The rate_and_addtion_rate resource holds markup, so it is run through Html.fromHtml
        // before being set.
        rate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate, StringUtils.formatTwoDecimals(info.rate)+"%", additionalRate)));
        buymoney.setText(StringUtils.formatTwoDecimals(info.investAmount));
        waitReceiveMoney.setText(StringUtils.formatTwoDecimals(info.earning));

        // The listener keeps the adapter so it can read mContext at click time.
        holder.getView(R.id.material_linear).setOnClickListener(new RansomFlexibleInvestClickListener(this, info));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindFlexibleInvestItem(holder, (RansomFlexibleInvestBean.RansomFlexibleInvestItem) item, position);
    }
}
