/*
 * Binds fixed-investment list rows for one tab. The tab key given to the constructor picks which
 * item fields fill the earning, amount and time views. The item's numeric status picks the state
 * text color and whether the action button and fee show. convert casts each item and hands it to
 * bindItem, which attaches a DetailClickListener to the whole row and a StatsClickListener to the
 * state button. Every tab branch sets the visibility of the button, state text and fee explicitly.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.UserFixInVestListDataBean;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.ViewHolder;

public class FixInvestAdapter extends CommonAdapter {

    /**
     * 这里的status 不是响应中的status，而是 是传过来的tab标示
     */
    private final String status;

    /**
     * The row layout is fixed here. Colors and both click listeners read the inherited mContext.
     * The status key is compared with the exact strings "bidding", "holding" and "finished"; any
     * other value leaves the value views and the button and fee visibility untouched.
     */
    public FixInvestAdapter(Context context, String status) {
        super(context, R.layout.fixed_user_fix_invest_list_item_layout);
        this.status = status;
    }

    /**
     * A null or empty cashedFee hides the view, so a fee from an item bound earlier is not left on
     * screen. Otherwise the fee string is shown as given.
     */
    private void showCashedFee(final UserFixInVestListDataBean.FixInvestItemInfo item, TextView feeView) {
        if (TextUtils.isEmpty(item.cashedFee)) {
            feeView.setVisibility(View.GONE);
        } else {
            feeView.setVisibility(View.VISIBLE);
            feeView.setText(item.cashedFee);
        }
    }

    /**
     * A new DetailClickListener is created on every bind, so a reused row view opens the current
     * item's URL rather than the one it was first bound with.
     */
    protected void bindItem(ViewHolder holder, UserFixInVestListDataBean.FixInvestItemInfo data, int position) {
        holder.getConvertView().setOnClickListener(new DetailClickListener(this, data));
        TextView productNameView = (TextView) holder.getView(R.id.fix_invest_item_product_name);
        CommonButton stateBtn = (CommonButton) holder.getView(R.id.fix_invest_item_product_state_btn);
        TextView stateTextView = (TextView) holder.getView(R.id.fix_invest_item_product_state_text);
        TextView feeView = (TextView) holder.getView(R.id.fix_invest_item_product_fee);
        TextView earningView = (TextView) holder.getView(R.id.fix_invest_item_product_earning);
        TextView investMoneyView = (TextView) holder.getView(R.id.fix_invest_item_product_invest_money);
        TextView timeView = (TextView) holder.getView(R.id.fix_invest_item_product_time);
        TextView timeTypeView = (TextView) holder.getView(R.id.fix_invest_time_types);
        TextView inputTextView = (TextView) holder.getView(R.id.fix_invest_item_input_text);
        TextView ownTextView = (TextView) holder.getView(R.id.fix_invest_item_product_own_text);
        // A blank name skips all field binding below, leaving only the row click listener
        // attached.
        if (!StringUtils.isBlank(data.name)) {
            // Statuses 5 and 7 each get their own state text color; any other status uses the
            // make-cash state color.
            if (5 == data.status) {
                stateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.ui_I));
            } else if (7 == data.status) {
                stateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.ui_G));
            } else {
                stateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.fixed_item_make_cash_state_color));
            }
            // The bidding and holding blocks are separate ifs, but the tab key can equal only one
            // string, so at most one of them runs.
            if ("bidding".equals(status)) {
                // 投标中
                // 预期收益
                earningView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.expectedEarning)));
                // 投资金额
                investMoneyView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.investAmount)));
                // The bidding tab has no time value, so the default placeholder text fills it.
                timeView.setText(R.string.common_default_text);
                // 显示手续费
                if (1 == data.status) {
                    // On the bidding tab, status 1 swaps the state text for the action button and
                    // shows the fee. Other statuses show the text and hide the fee.
                    stateBtn.setVisibility(View.VISIBLE);
                    stateTextView.setVisibility(View.GONE);
                    showCashedFee(data, feeView);
                } else {
                    stateBtn.setVisibility(View.GONE);
                    stateTextView.setVisibility(View.VISIBLE);
                    feeView.setVisibility(View.GONE);
                }
            }
            // The holding tab matches bidding except that it shows remainDay as the time and uses
            // status 3 as the button case.
            if ("holding".equals(status)) {
                // 持有中
                // 预期收益
                earningView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.expectedEarning)));
                // 投资金额
                investMoneyView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.investAmount)));
                // String.valueOf makes sure the CharSequence overload of setText is used. Passing
                // an int straight to setText would be read as a string resource id.
                timeView.setText(String.valueOf(data.remainDay));
                // 显示手续费
                if (3 == data.status) {
                    stateBtn.setVisibility(View.VISIBLE);
                    stateTextView.setVisibility(View.GONE);
                    showCashedFee(data, feeView);
                } else {
                    stateBtn.setVisibility(View.GONE);
                    stateTextView.setVisibility(View.VISIBLE);
                    feeView.setVisibility(View.GONE);
                }
            }
            // The finished tab always shows the state text, never the button or the fee.
            if ("finished".equals(status)) {
                // 已完成
                stateBtn.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                feeView.setVisibility(View.GONE);
                // Only status 6 and 7 set the labels on this tab; other statuses clear the labels
                // a recycled row had and show the default text for their values.
                if (6 == data.status) {
                    // Status 6 relabels the row for a cash-out: extraEarning goes in the earning
                    // slot, cashedAmount in the amount slot, and cashedTime as the time.
                    inputTextView.setText(R.string.fix_invest_item_input_text_reawrd);
                    ownTextView.setText(R.string.fix_invest_item_input_money_text);
                    // 奖励金额
                    earningView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.extraEarning)));
                    // 提现时间
                    timeTypeView.setText(R.string.make_cash_text_time);
                    // 提现总金额
                    investMoneyView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.cashedAmount)));
                    // 提现时间
                    timeView.setText(data.cashedTime);
                } else if (7 == data.status) {
                    // 投资详情
                    inputTextView.setText(R.string.fix_invest_item_input_money_details);
                    // 投资金额
                    ownTextView.setText(R.string.fix_invest_item_input_investment);
                    // 投资金额
                    investMoneyView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.investAmount)));
                    // 收益
                    earningView.setText(String.valueOf(FormatUtils.formatCurrency(true, data.earning)));
                    // 还款时间
                    timeTypeView.setText(R.string.return_cash_text_time);
                    // 还款时间
                    timeView.setText(data.repayTime);
                } else {
                    inputTextView.setText("");
                    ownTextView.setText("");
                    timeTypeView.setText("");
                    earningView.setText(R.string.common_default_text);
                    investMoneyView.setText(R.string.common_default_text);
                    timeView.setText(R.string.common_default_text);
                }
            }
            // 状态提示消息
            stateTextView.setText(data.statusText);
            // The name is known to be non-blank at this point because of the check that guards
            // this block.
            productNameView.setText(data.name);
            // 点击事件监听
            stateBtn.setOnClickListener(new StatsClickListener(this));

        }
    }

    /**
     * This is an unchecked cast, so every item given to this adapter must be a FixInvestItemInfo
     * or a ClassCastException is thrown.
     */
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (UserFixInVestListDataBean.FixInvestItemInfo) item, position);
    }

}
