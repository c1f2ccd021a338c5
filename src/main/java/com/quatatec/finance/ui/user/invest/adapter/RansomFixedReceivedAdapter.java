/*
 * Binds each received fixed investment to an item_comm_tabinvest_receive row. convert casts each
 * list item and passes it to bindFixedReceivedItem. That method hides the layout's divider and
 * ll_more area, fills in the amounts and dates, and attaches a RansomFixedReceivedClickListener.
 * The listener reads this adapter's mContext when tapped.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomFixedReceivedAdapter extends CommonAdapter {

    public RansomFixedReceivedAdapter(Context ctx) {
        super(ctx, R.layout.item_comm_tabinvest_receive);
        // Set again after super so the listener, which reads adapter.mContext, finds this context.
        mContext = ctx;
    }

    protected void bindFixedReceivedItem(ViewHolder holder,
                                         final RansomFixedInvestBean.RansomFixedInvestItem info, int position) {
        // A null holder or item leaves the row untouched.
        if (holder == null || info == null) {
            return;
        }

        TextView pruductNameTv = (TextView) holder.getView(R.id.tv_product_name);// 名字
        TextView statusNameTv = (TextView) holder.getView(R.id.tv_status_name);// 状态
        TextView holdOrigTv = (TextView) holder.getView(R.id.tv_hold_orig);// 购买总额
        TextView repayAmountTv = (TextView) holder.getView(R.id.tv_repay_amount);// 已回金额
        TextView earnAmountTv = (TextView) holder.getView(R.id.tv_earn_amount);// 收益
        TextView buyTimeTv = (TextView) holder.getView(R.id.tv_buy_time);// 购买日期
        TextView quitTimeTv = (TextView) holder.getView(R.id.tv_quit_time);//退出日期
        View line = holder.getView(R.id.view_gap_divider);
        // Hidden on every bind rather than in the layout, so this shared row layout shows neither
        // part in this list.
        line.setVisibility(View.GONE);
        holder.getView(R.id.ll_more).setVisibility(View.GONE);

        pruductNameTv.setText(info.name);
        statusNameTv.setText(info.statusText);
        // Each amount is turned into a string with + "" and passed to formatNumberString, and the
        // result goes into the text_util_buy_money template.
        holdOrigTv.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatNumberString(info.investAmount + "")));
        repayAmountTv.setText(mContext.getString(R.string.text_util_buy_money,
                FormatUtils.formatNumberString(info.refundedPrincipal + "")));
        earnAmountTv.setText(mContext.getString(R.string.text_util_buy_money,
                FormatUtils.formatNumberString(info.earning + "")));
        buyTimeTv.setText(info.investDate);
        // Only a null exitDate becomes "- -"; an empty string is shown as is.
        quitTimeTv.setText(info.exitDate == null ? "- -" : info.exitDate);

        holder.getView(R.id.layout_item).setOnClickListener(new RansomFixedReceivedClickListener(this, info));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Throws ClassCastException if the list holds anything other than RansomFixedInvestItem.
        bindFixedReceivedItem(holder, (RansomFixedInvestBean.RansomFixedInvestItem) item, position);
    }
}
