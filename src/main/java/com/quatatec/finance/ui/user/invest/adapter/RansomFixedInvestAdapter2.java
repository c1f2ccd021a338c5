/*
 * Binds each fixed investment record to an item_random_fixed_invest row. CommonAdapter calls
 * convert, which casts the item to RansomFixedInvestItem and delegates to bindFixedInvestItem.
 * That method writes the row's texts and attaches a RansomFixedInvestClickListener built from
 * mContext and the item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomFixedInvestAdapter2 extends CommonAdapter {

    /**
     * Does not assign mContext itself; it relies on the CommonAdapter constructor receiving ctx,
     * because bindFixedInvestItem reads mContext.
     */
    public RansomFixedInvestAdapter2(Context ctx) {
        super(ctx, R.layout.item_random_fixed_invest);
    }

    /**
     * Has no null guard, so both holder and info must be non-null.
     */
    protected void bindFixedInvestItem(ViewHolder holder,
                                       final RansomFixedInvestBean.RansomFixedInvestItem info, int position) {
        TextView pruductNameTv = (TextView) holder.getView(R.id.tv_product_name);
        TextView buyMoneyTv = (TextView) holder.getView(R.id.tv_buy_money);
        TextView earnTv = (TextView) holder.getView(R.id.tv_real_earn);
        TextView durationTv = (TextView) holder.getView(R.id.tv_duration);
        TextView buyDateTv = (TextView) holder.getView(R.id.tv_buy_date);

        pruductNameTv.setText(info.name);
        // The invest amount and earning both go through formatTwoDecimals; the term and buy date
        // are used as given.
        buyMoneyTv.setText(StringUtils.formatTwoDecimals(info.investAmount));
        earnTv.setText(StringUtils.formatTwoDecimals(info.earning));
        durationTv.setText(info.term);
        // Inserts investDate into the buy_date string resource.
        buyDateTv.setText(mContext.getString(R.string.buy_date, info.investDate));

        // The listener gets mContext rather than the adapter.
        holder.getView(R.id.material_linear).setOnClickListener(new RansomFixedInvestClickListener(mContext, info));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindFixedInvestItem(holder, (RansomFixedInvestBean.RansomFixedInvestItem) item, position);
    }
}
