/*
 * Fills one row of the duration-plan investment list from a RansomDurationPlanBeanItem, using the
 * item_random_fixed_invest layout that the fixed-product list also uses. convert writes the name,
 * invested amount, earning, duration and purchase date into their views and fills the duration
 * label from a fixed string resource. It then sets a row click listener built from the context and
 * the item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserRansomDurationPlanAdapter extends CommonAdapter<RansomDurationPlanBean.RansomDurationPlanBeanItem> {
    public UserRansomDurationPlanAdapter(Context context) {
        super(context, R.layout.item_random_fixed_invest);
    }

    @Override
    protected void convert(ViewHolder holder, final RansomDurationPlanBean.RansomDurationPlanBeanItem item, int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
        TextView tvDurationName = (TextView) holder.getView(R.id.tv_duration_name);
        TextView tvBuyMoney = (TextView) holder.getView(R.id.tv_buy_money);
        TextView tvRealEarn = (TextView) holder.getView(R.id.tv_real_earn);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_duration);
        TextView tvBuyDate = (TextView) holder.getView(R.id.tv_buy_date);

        tvProductName.setText(item.name);
        // investAmount and earning both go through StringUtils.formatTwoDecimals so amounts match the other
        // invest lists.
        tvBuyMoney.setText(StringUtils.formatTwoDecimals(item.investAmount));
        tvRealEarn.setText(StringUtils.formatTwoDecimals(item.earning));
        // duration is shown exactly as received, with no formatting, unlike the two amounts above.
        tvDuration.setText(item.duration);
        // The date is inserted into the buy_date format, so the view shows it inside that
        // resource's surrounding wording.
        tvBuyDate.setText(mContext.getString(R.string.buy_date, item.investDate));
        tvDurationName.setText(mContext.getString(R.string.duration_name));
        // This listener receives mContext rather than the adapter, unlike the listeners in the
        // monthly and flexible lists.
        holder.getView(R.id.material_linear).setOnClickListener(new RansomDurationClickListener(mContext, item));
    }
}
