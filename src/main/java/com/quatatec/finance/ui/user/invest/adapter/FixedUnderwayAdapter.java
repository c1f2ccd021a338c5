/*
 * Binds each in-progress fixed investment to an item_comm_tabinvest_underway row. CommonAdapter
 * calls convert, which casts the item and delegates to bindFixedUnderwayItem. That method fills
 * the texts, shows or hides the transfer button, and attaches two listeners: a row listener and a
 * transfer listener. Both hold this adapter and read its mContext when tapped.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class FixedUnderwayAdapter extends CommonAdapter {

    public FixedUnderwayAdapter(Context ctx) {
        super(ctx, R.layout.item_comm_tabinvest_underway);
        // The click listeners read mContext through the adapter to start WebActivity.
        mContext = ctx;
    }

    /**
     * Returns without touching the row if the holder or item is null, so a recycled row then keeps
     * its previous content.
     */
    protected void bindFixedUnderwayItem(ViewHolder holder,
                                         final FixedInvestBean.FixedInvestItem info, int position) {
        if (holder == null || info == null) {
            return;
        }

        TextView pruductNameTv = (TextView) holder.getView(R.id.tv_product_name);// 名字
        TextView statusNameTv = (TextView) holder.getView(R.id.tv_status_name);// 状态
        TextView holdOrigTv = (TextView) holder.getView(R.id.tv_hold_orig);// 当前本金
        TextView expectEarnTv = (TextView) holder.getView(R.id.tv_expect_earn); // 在途本金
        TextView rateRewardTv = (TextView) holder.getView(R.id.tv_rate_reward);//加息奖励
        TextView rateRewardTitleTv = (TextView) holder.getView(R.id.tv_rate_reward_title);//加息奖励title
        TextView dynamNameTv = (TextView) holder.getView(R.id.tv_dynam_name); // 预计退出时间
        TextView dynamValueTv = (TextView) holder.getView(R.id.tv_dynam_value); // 预计退出时间
        TextView dueDateTv  = (TextView) holder.getView(R.id.tv_due_date);
        TextView transferBtn = (TextView) holder.getView(R.id.transfer_button);

        pruductNameTv.setText(info.name); // 名字
        statusNameTv.setText(info.statusText); // 状态
        // Only the holding amount goes through formatCurrency. The other amounts are turned into
        // strings with + "" and then passed to formatNumberString, and each result is inserted
        // into the text_util_buy_money template.
        holdOrigTv.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatCurrency(true, info.holdingMoney))); // 当前本金
        expectEarnTv.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatNumberString(info.collectPrincipal + ""))); // 在途本金

        rateRewardTv.setText(mContext.getString(R.string.text_util_buy_money,
                FormatUtils.formatNumberString(info.interestRewardsAmount + ""))); // 加息奖励
        // Status 0 selects the consult_amount_rate_reward title; any other status value gets the
        // plain rate-reward title.
        if(info.status ==0) {
            rateRewardTitleTv.setText(mContext.getString(R.string.consult_amount_rate_reward));
        }else{
            rateRewardTitleTv.setText(mContext.getString(R.string.amount_rate_reward)); // 加息奖励
        }


        dynamNameTv.setText(info.closeEndDateLable); // 预计退出日期
        // A null or empty closeEndDate is shown as "- -".
        dynamValueTv.setText(TextUtils.isEmpty(info.closeEndDate) ? "- -" : info.closeEndDate);

        dueDateTv.setText(info.transferRemark);

        // The button is shown whenever the text is non-null, even when it is empty. The else
        // branch hides it again so a recycled row doesn't keep a stale button.
        if(info.transButtonText !=null) {
            transferBtn.setVisibility(View.VISIBLE);
            transferBtn.setText(info.transButtonText);

            transferBtn.setOnClickListener(new FixedUnderwayTransferClickListener(this, info));
        }else {
            transferBtn.setVisibility(View.GONE);
        }

        // The row listener is replaced on every bind, so a tap opens the item currently shown.
        holder.getView(R.id.layout_item).setOnClickListener(new FixedUnderwayClickListener(this, info));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Throws ClassCastException if the list holds anything other than FixedInvestItem.
        bindFixedUnderwayItem(holder, (FixedInvestBean.FixedInvestItem) item, position);
    }
}
