/*
 * Lists duration-plan investments. convert casts each row object to
 * RansomDurationPlanBean.RansomDurationPlanBeanItem. bindItem fills the name, invested amount,
 * earning, duration and buy date, sets a fixed duration label, and makes the material_linear area
 * open the item through RansomDurationClickListener.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * Binds duration-plan investments; amounts go through StringUtils.formatTwoDecimals, with no currency
 * string around them.
 */
public class RansomDurationPlanAdapter extends CommonAdapter {

    public RansomDurationPlanAdapter(Context context) {
        super(context, R.layout.item_random_fixed_invest);
    }

    protected void bindItem(ViewHolder holder, RansomDurationPlanBean.RansomDurationPlanBeanItem item, int position) {
        TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
        TextView tv_duration_name = (TextView) holder.getView(R.id.tv_duration_name);
        TextView tv_buy_money = (TextView) holder.getView(R.id.tv_buy_money);
        TextView tv_real_earn = (TextView) holder.getView(R.id.tv_real_earn);
        TextView tv_duration = (TextView) holder.getView(R.id.tv_duration);
        TextView tv_buy_date = (TextView) holder.getView(R.id.tv_buy_date);

        tv_product_name.setText(item.name);
        tv_buy_money.setText(StringUtils.formatTwoDecimals(item.investAmount));
        tv_real_earn.setText(StringUtils.formatTwoDecimals(item.earning));
        tv_duration.setText(item.duration);
        // The invest date is inserted into the buy_date string resource rather than shown on its
        // own.
        tv_buy_date.setText(mContext.getString(R.string.buy_date, item.investDate));
        // The label comes from duration_name with no item data, so it is the same on every row.
        tv_duration_name.setText(mContext.getString(R.string.duration_name));
        // A new listener on each bind captures this row's item, so a reused holder opens the item
        // most recently bound to it.
        holder.getView(R.id.material_linear).setOnClickListener(new RansomDurationClickListener(mContext, item));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (RansomDurationPlanBean.RansomDurationPlanBeanItem) item, position);
    }
}
