/*
 * Fills one row of the fixed-term investment list from a RansomFixedInvestItem, using the
 * item_random_fixed_invest layout. convert sets the name, the invested amount and the earning
 * (both to two decimals), the term, and a purchase date wrapped in the buy_date format. It then
 * sets a row click listener built from the context and the item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserRansomFixedProductAdapter extends CommonAdapter<RansomFixedInvestBean.RansomFixedInvestItem> {
    public UserRansomFixedProductAdapter(Context context) {
        super(context, R.layout.item_random_fixed_invest);
    }

    @Override
    protected void convert(ViewHolder holder, final RansomFixedInvestBean.RansomFixedInvestItem item, int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
        TextView tvBuyMoney = (TextView) holder.getView(R.id.tv_buy_money);
        TextView tvRealEarn = (TextView) holder.getView(R.id.tv_real_earn);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_duration);
        TextView tvBuyDate = (TextView) holder.getView(R.id.tv_buy_date);

        tvProductName.setText(item.name);
        tvBuyMoney.setText(StringUtils.formatTwoDecimals(item.investAmount));
        tvRealEarn.setText(StringUtils.formatTwoDecimals(item.earning));
        // term goes into tv_duration unchanged, and this adapter never sets the layout's duration
        // label, unlike the duration-plan adapter.
        tvDuration.setText(item.term);
        tvBuyDate.setText(mContext.getString(R.string.buy_date, item.investDate));
        holder.getView(R.id.material_linear).setOnClickListener(new RansomFixedInvestClickListener(mContext, item));
    }
}
