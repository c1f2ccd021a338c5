/*
 * Fills one row of the flexible-investment list from a RansomFlexibleInvestItem: the product name,
 * a rate line, the invested amount and the earning. convert builds the rate text the same way the
 * monthly adapters do, from rate plus an optional additionalRate. It then attaches a row click
 * listener that receives this adapter and the item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserRansomEarnWayProductAdapter extends CommonAdapter<RansomFlexibleInvestBean.RansomFlexibleInvestItem> {
    public UserRansomEarnWayProductAdapter(Context context) {
        super(context, R.layout.item_ransom_flexible_invest);
    }

    @Override
    protected void convert(ViewHolder holder, final RansomFlexibleInvestBean.RansomFlexibleInvestItem item, int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);

        final AutofitTextView tvRate = (AutofitTextView) holder.getView(R.id.tv_rate);
        TextView tvBuyMoney = (TextView) holder.getView(R.id.tv_buymoney);
        TextView tvWaitReceiveMoney = (TextView) holder.getView(R.id.tv_wait_receive_money);

        tvProductName.setText(item.name);

        // A nonzero additionalRate becomes a "+x.xx%" suffix, e.g. 0.8 gives "+0.80%"; zero leaves
        // the suffix empty, so only rate is shown.
        String addition_rate_text = item.additionalRate != 0 ? "+" + StringUtils.formatTwoDecimals(item.additionalRate) + "%" : "";
        tvRate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate, StringUtils.formatTwoDecimals(item.rate) + "%", addition_rate_text)));

        tvBuyMoney.setText(StringUtils.formatTwoDecimals(item.investAmount));
        // earning fills the view whose id names money still to be received.
        tvWaitReceiveMoney.setText(StringUtils.formatTwoDecimals(item.earning));
        holder.getView(R.id.material_linear).setOnClickListener(new RansomFlexibleInvestClickListener(this, item));
    }
}
