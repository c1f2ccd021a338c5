/*
 * Fills one row of a monthly-product list using the item_ransom_flexible_invest layout, so it
 * matches the flexible-investment rows. convert shows productName, currentMonthAnnualRate with the
 * optional additionalRate suffix, and amount. It attaches the same row listener type as
 * UserMonthlyProductAdapter but has no withdraw controls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserRansomMonthlyProductAdapter extends CommonAdapter<UserMonthlyDataInfo.UserMonthlyDataItem> {
    public UserRansomMonthlyProductAdapter(Context context) {
        super(context, R.layout.item_ransom_flexible_invest);
    }

    @Override
    protected void convert(ViewHolder holder, final UserMonthlyDataInfo.UserMonthlyDataItem item, int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);

        final AutofitTextView tvRate = (AutofitTextView) holder.getView(R.id.tv_rate);
        TextView tvBuyMoney = (TextView) holder.getView(R.id.tv_buymoney);
        TextView tvWaitReceiveMoney = (TextView) holder.getView(R.id.tv_wait_receive_money);

        tvProductName.setText(item.productName);

        // For example, additionalRate 2 gives "+2.00%", while 0 gives an empty suffix.
        String addition_rate_text = item.additionalRate != 0 ? "+" + StringUtils.formatTwoDecimals(item.additionalRate) + "%" : "";
        tvRate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate, StringUtils.formatTwoDecimals(item.currentMonthAnnualRate) + "%", addition_rate_text)));

        tvBuyMoney.setText(StringUtils.formatTwoDecimals(item.amount));
        // The second amount comes from actualEarning, whereas UserMonthlyProductAdapter puts
        // collectionTotalAmount into the same view id.
        tvWaitReceiveMoney.setText(StringUtils.formatTwoDecimals(item.actualEarning));
        holder.getView(R.id.material_linear).setOnClickListener(new UserMonthlyDataClickListener(this, item));
    }
}
