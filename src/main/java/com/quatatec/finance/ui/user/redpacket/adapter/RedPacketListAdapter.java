/*
 * Binds each of the user's red packets to an item_comm_coupon_listview row through CommonAdapter's
 * convert hook. Which texts a row shows depends on whether the packet is an investment bonus. Its
 * colours and decorations depend on whether its bonusState counts as usable, and a corner icon
 * marks specific states. setAmountText, setTextColorByState and setSecondaryTextColor are helpers
 * that convert uses for every row.
 */
package com.quatatec.finance.ui.user.redpacket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.CommonAdapter;

public class RedPacketListAdapter extends CommonAdapter<RedPacketListBean.RedPacketItem> {

    public RedPacketListAdapter(Context mContext) {
        super(mContext, R.layout.item_comm_coupon_listview);
    }

    @Override
    protected void convert(ViewHolder holder, RedPacketListBean.RedPacketItem item, int position) {
        TextView titleTextView = (TextView) holder.getView(R.id.tv_name);
        TextView rateValueTextView = (TextView) holder.getView(R.id.tv_rate_value);
        TextView unitTextView = (TextView) holder.getView(R.id.tv_unit);
        TextView properItemTextView = (TextView) holder.getView(R.id.tv_proper_item);
        TextView conditionTextView = (TextView) holder.getView(R.id.tv_condition);
        TextView effectDateTextView = (TextView) holder.getView(R.id.tv_effectDate);
        TextView comefromTextView = (TextView) holder.getView(R.id.tv_comefrom);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView leftImageView = (ImageView) holder.getView(R.id.iv_left_trimming);
        ImageView rightImageView = (ImageView) holder.getView(R.id.iv_right_trimming);
        View traingView = holder.getView(R.id.v_trimming);
        ImageView stateIconImageView = (ImageView) holder.getView(R.id.iv_state_icon);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(mContext.getString(R.string.redpacket_return));
        setAmountText(rateValueTextView, FormatUtils.formatCurrency(true, item.bonusAmount));
        unitTextView.setText(mContext.getString(R.string.yuan));
        // Investment bonuses show the deadline and the minimum investment. Other packets hide the
        // deadline line and show the cash explanation only when it is non-empty.
        if (item.ifInvestBonus) {
            properItemTextView.setVisibility(View.VISIBLE);
            properItemTextView.setText(mContext.getString(R.string.red_packet_dead_line, item.deadLineText));
            conditionTextView.setVisibility(View.VISIBLE);
            conditionTextView.setText(mContext.getString(R.string.red_packet_amount_explain, item.minInvestAmountText));
        } else {
            properItemTextView.setVisibility(View.GONE);
            conditionTextView.setText(mContext.getString(R.string.red_packet_cash_explain, item.cashExplain));
            conditionTextView.setVisibility(TextUtils.isEmpty(item.cashExplain) ? View.GONE : View.VISIBLE);
        }
        effectDateTextView.setText(mContext.getString(R.string.red_packet_effect_date, item.effectBeginDate + "~" + item.effectEndDate));
        comefromTextView.setText(mContext.getString(R.string.red_packet_come_from, item.comefrom));
        String bonusState = item.bonusState;
        // A packet counts as usable when bonusState equals codeSuccess or codeTwo. Usable rows get
        // the orange background, corner pieces and trimming, and all others get the gray set.
        boolean iEnableExchange = KeyConstants.ReturnCode.codeSuccess.equals(bonusState) ||
                KeyConstants.ReturnCode.codeTwo.equals(bonusState);
        linearLayout.setBackgroundResource(iEnableExchange ? R.drawable.shape_round_orange : R.drawable.shape_round_disable_gray);
        leftImageView.setImageResource(iEnableExchange ? R.drawable.triming_lefttop_orange_icon : R.drawable.triming_lefttop_gray_icon);
        rightImageView.setImageResource(iEnableExchange ? R.drawable.triming_righttop_orange_icon : R.drawable.triming_righttop_gray_icon);
        traingView.setBackgroundResource(iEnableExchange ? R.drawable.trimming_orange_bm : R.drawable.trimming_gray_bm);
        // When usable, title, amount and unit are orange and the remaining texts use ui_C;
        // otherwise every text uses disable_color.
        setTextColorByState(titleTextView, iEnableExchange);
        setTextColorByState(rateValueTextView, iEnableExchange);
        setTextColorByState(unitTextView, iEnableExchange);
        setSecondaryTextColor(properItemTextView, iEnableExchange);
        setSecondaryTextColor(conditionTextView, iEnableExchange);
        setSecondaryTextColor(effectDateTextView, iEnableExchange);
        setSecondaryTextColor(comefromTextView, iEnableExchange);
        // The icon picks one of three drawables for codeOne, codeNineHundred or codeTwo and is
        // hidden for any other state, so a codeTwo row is both usable and marked with
        // exchanging_icon.
        if (KeyConstants.ReturnCode.codeOne.equals(bonusState)) {
            stateIconImageView.setVisibility(View.VISIBLE);
            stateIconImageView.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.ReturnCode.codeNineHundred.equals(bonusState)) {
            stateIconImageView.setVisibility(View.VISIBLE);
            stateIconImageView.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else if (KeyConstants.ReturnCode.codeTwo.equals(bonusState)) {
            stateIconImageView.setVisibility(View.VISIBLE);
            stateIconImageView.setBackgroundResource(R.drawable.exchanging_icon);
        } else {
            stateIconImageView.setVisibility(View.GONE);
        }
    }

    private void setAmountText(TextView textView, String amount) {
        // Trims an all-zero fraction the same way as the spendable list: "50.00" shows as "50",
        // while "50.5" stays as it is because parseInt gives 5.
        if (amount.split("\\.").length > 1) {
            int xs_count = Integer.parseInt(amount.split("\\.")[1]);
            if (xs_count == 0)
                textView.setText(amount.split("\\.")[0]);
            else
                textView.setText(amount);
        } else {
            textView.setText(amount);
        }
    }

    private void setTextColorByState(TextView textView, boolean iEnableExchange) {
        // Primary texts are my_coupon_orange when usable and disable_color otherwise.
        if (iEnableExchange) {
            textView.setTextColor(mContext.getResources().getColor(R.color.my_coupon_orange));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.disable_color));
        }
    }

    private void setSecondaryTextColor(TextView textView, boolean iEnableExchange) {
        // Secondary texts are ui_C when usable and disable_color otherwise.
        if (iEnableExchange) {
            textView.setTextColor(mContext.getResources().getColor(R.color.ui_C));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.disable_color));
        }
    }
}
