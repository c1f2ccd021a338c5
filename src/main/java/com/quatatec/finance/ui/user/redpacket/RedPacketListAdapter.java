/*
 * Binds red-packet rows in a CommonAdapter list. convert casts each item to RedPacketItem, and
 * bindItem fills in texts, colors, the state icon and the action button. The button's style
 * depends on bonusType, while its visibility, the highlight colors and the icon depend on
 * bonusState compared against KeyConstants.ReturnCode values. Button clicks go to
 * ButtonClickListener, which calls either closeWithBroadcast or the RedPacketListFragment stored
 * by setListener.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RedPacketListBean.RedPacketItem;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.user.bonus.RedPacketListFragment;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RedPacketListAdapter extends CommonAdapter {

    /**
     * Set by setListener and read by ButtonClickListener for exchange types 1 and 2.
     */
    RedPacketListFragment listener;

    public RedPacketListAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);
    }

    /**
     * Switches the main tab with animation, schedules CombineTabBroadcastTask to run 150 ms later,
     * then finishes the hosting activity, so the broadcast is sent after finish was called.
     * mContext must be an Activity for the cast.
     */
    final void closeWithBroadcast() {
        if (mContext != null) {
            PageController.selectTabAnimated(200, false);
            HandlerUtils.postDelayed(new CombineTabBroadcastTask(this), 150L);
            ((Activity) mContext).finish();
        }
    }

    /**
     * Same trimming as in CostBonusAdapter: "50.00" shows "50", while "50.25" is shown unchanged.
     */
    private void setAmountText(TextView bonusAmountView, String bonusAmount) {
        String[] values = bonusAmount.split("\\.");
        if (values.length > 1) {
            int left = NumberParser.parseInt(values[1]);
            if (left == 0) {
                bonusAmountView.setText(values[0]);
            } else {
                bonusAmountView.setText(bonusAmount);
            }
        } else {
            bonusAmountView.setText(bonusAmount);
        }
    }

    /**
     * Orange for active rows and disable_color otherwise; used for the name, amount and unit.
     */
    private void setHighlighted(TextView view, boolean highlighted) {
        if (highlighted) {
            view.setTextColor(mContext.getResources().getColor(R.color.my_coupon_orange));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.disable_color));
        }
    }

    /**
     * ui_C for active rows and disable_color otherwise; used for the secondary texts.
     */
    private void setTitleColor(TextView view, boolean highlighted) {
        if (highlighted) {
            view.setTextColor(mContext.getResources().getColor(R.color.ui_C));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.disable_color));
        }
    }

    public void setListener(RedPacketListFragment listener) {
        this.listener = listener;
    }

    /**
     * Every view is reset on each bind because rows are recycled. Types outside 0–2 leave the
     * button and condition views unchanged.
     */
    protected void bindItem(ViewHolder helper, final RedPacketItem item, int position) {

        TextView tvName = helper.getView(R.id.tv_name);

        TextView tvRate = helper.getView(R.id.tv_rate_value);

        TextView tvUnit = helper.getView(R.id.tv_unit);

        Button btnDo = helper.getView(R.id.btn_do);

        TextView tvPropertion = helper.getView(R.id.tv_proper_item);

        TextView tvCondition = helper.getView(R.id.tv_condition);

        TextView tvDate = helper.getView(R.id.tv_effectDate);

        TextView tvFromFrom = helper.getView(R.id.tv_comefrom);

        View vTrimming = helper.getView(R.id.v_trimming);

        ImageView ivStateIcon = helper.getView(R.id.iv_state_icon);

        tvName.setVisibility(View.VISIBLE);


        tvName.setText(item.bonusTypeName);

        setAmountText(tvRate, FormatUtils.formatCurrency(true, item.bonusAmount));

        tvUnit.setText(mContext.getString(R.string.yuan));

        // Type 0 gets the "to use" style. Investment bonuses show a deadline and a
        // minimum-investment line; other type-0 items show only the cash explanation.
        if (item.bonusType == 0) {
            btnDo.setText(mContext.getString(R.string.to_use));
            btnDo.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_to_orange));
            btnDo.setBackgroundResource(R.drawable.selector_orange_to_transparent_corners_5);

            if (item.ifInvestBonus) {
                tvPropertion.setVisibility(View.VISIBLE);
                tvPropertion.setText(mContext.getString(R.string.red_packet_dead_line, item.deadLineText));

                tvCondition.setVisibility(View.VISIBLE);
                tvCondition.setText(mContext.getString(R.string.red_packet_amount_explain, item.minInvestAmountText));
            } else {
                tvPropertion.setVisibility(View.GONE);
                // The text is set before the empty check, so the hidden view still holds the
                // formatted string.
                tvCondition.setText(mContext.getString(R.string.red_packet_cash_explain, item.cashExplain));
                if (TextUtils.isEmpty(item.cashExplain)) {
                    tvCondition.setVisibility(View.GONE);
                } else {
                    tvCondition.setVisibility(View.VISIBLE);
                }
            }
        } else if (1 == item.bonusType ||
                2 == item.bonusType) {
            btnDo.setText(mContext.getString(R.string.exchange));
            btnDo.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_orange_to_white_2));
            btnDo.setBackgroundResource(R.drawable.selector_transparent_to_orange_corners_5);
            tvPropertion.setVisibility(View.GONE);
            tvCondition.setVisibility(View.VISIBLE);
            tvCondition.setText(mContext.getString(R.string.red_packet_amount_explain, item.conditionDesc));
        }

        // Without an end date only the begin date is shown; otherwise begin and end are joined as
        // "begin~end".
        if (TextUtils.isEmpty(item.effectEndDate)) {
            tvDate.setText(mContext.getString(R.string.red_packet_effect_date, item.effectBeginDate));
        } else {
            tvDate.setText(mContext.getString(R.string.red_packet_effect_date, item.effectBeginDate + "~" + item.effectEndDate));
        }
        tvFromFrom.setText(mContext.getString(R.string.red_packet_come_from, item.comefrom));

        String state = item.bonusState;
        // These same two states receive the exchanged_icon and exchange_outofday_icon below.
        if (KeyConstants.ReturnCode.codeOne.equals(state) || KeyConstants.ReturnCode.codeNineHundred.equals(state)) {
            btnDo.setVisibility(View.GONE);
        } else {
            btnDo.setVisibility(View.VISIBLE);
        }

        // Only codeSuccess and codeTwo count as active. Every other state, including the two that
        // hide the button, gets disabled colors and background.
        boolean highlighted = KeyConstants.ReturnCode.codeSuccess.equals(state) || KeyConstants.ReturnCode.codeTwo.equals(state);

        vTrimming.setBackgroundResource(highlighted ? R.drawable.red_pack_top_bg :
                R.drawable.red_pack_top_bg_disable);

        setHighlighted(tvName, highlighted);

        setHighlighted(tvRate, highlighted);

        setHighlighted(tvUnit, highlighted);

        setTitleColor(tvPropertion, highlighted);

        setTitleColor(tvCondition, highlighted);

        setTitleColor(tvDate, highlighted);

        setTitleColor(tvFromFrom, highlighted);

        // codeSuccess and unlisted states show no icon.
        if (KeyConstants.ReturnCode.codeOne.equals(state)) {
            ivStateIcon.setVisibility(View.VISIBLE);
            ivStateIcon.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.ReturnCode.codeNineHundred.equals(state)) {
            ivStateIcon.setVisibility(View.VISIBLE);
            ivStateIcon.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else if (KeyConstants.ReturnCode.codeTwo.equals(state)) {
            ivStateIcon.setVisibility(View.VISIBLE);
            ivStateIcon.setBackgroundResource(R.drawable.exchanging_icon);
        } else {
            ivStateIcon.setVisibility(View.GONE);
        }

        // Rebound on every bind so that a recycled button acts on the item now shown.
        btnDo.setOnClickListener(new ButtonClickListener(this, item));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Assumes every entry in the adapter's data is a RedPacketItem.
        bindItem(holder, (RedPacketItem) item, position);
    }

}
