/*
 * Fills each row of the withdraw coupon list from one WithdrawCouponItem, using the shared coupon
 * row layout. convert writes every text, background and icon on each call, so a row's look depends
 * only on its item's fields. Status drives two separate choices: AVAILABLE alone gets green
 * styling and every other status gets gray, while used, exchanged, consumed and expired coupons
 * also get a state badge.
 */
package com.quatatec.finance.ui.user.withdrawcoupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.WithdrawCouponListBean;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * @描述: 提现券列表适配器
 */

public class WithdrawCouponListAdapter extends CommonAdapter<WithdrawCouponListBean.WithdrawCouponItem> {

    public WithdrawCouponListAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawCouponListBean.WithdrawCouponItem item, int position) {
        // The condition line of the shared layout is always hidden for withdraw coupons, and the
        // name line always shows the same free withdraw label.
        holder.getView(R.id.tv_condition).setVisibility(View.GONE);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRateValue = (TextView) holder.getView(R.id.tv_rate_value);
        TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);
        TextView tvProperItem = (TextView) holder.getView(R.id.tv_proper_item);
        TextView tvEffectDate = (TextView) holder.getView(R.id.tv_effectDate);
        TextView tvComefrom = (TextView) holder.getView(R.id.tv_comefrom);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView ivLeftTrimming = (ImageView) holder.getView(R.id.iv_left_trimming);
        ImageView ivRightTrimming = (ImageView) holder.getView(R.id.iv_right_trimming);
        View vertTrimming = holder.getView(R.id.v_trimming);
        ImageView ivStateIcon = (ImageView) holder.getView(R.id.iv_state_icon);

        tvName.setVisibility(View.VISIBLE);
        tvName.setText(mContext.getString(R.string.free_withdraw));
        tvRateValue.setText(item.nameVal);
        tvUnit.setText(item.nameUnit);
        tvProperItem.setText(mContext.getString(R.string.withdraw_dead_line, item.desc));
        // Type 1 uses the red packet date wording and any other type uses the free time wording.
        // Both show the range joined with a tilde, so dates A and B appear as "A~B".
        if (item.type == 1) {
            tvEffectDate.setText(mContext.getString(R.string.red_packet_effect_date, item.effectiveDate + "~" + item.expiredDate));
        } else {
            tvEffectDate.setText(mContext.getString(R.string.withdraw_free_time, item.effectiveDate + "~" + item.expiredDate));
        }
        tvComefrom.setText(mContext.getString(R.string.red_packet_come_from, item.source));

        // Only AVAILABLE counts as active. Every other status, including statuses not handled
        // below, gets the gray drawables and disabled colors.
        boolean active = KeyConstants.WithdrawCouponStatus.AVAILABLE == item.status;
        llItem.setBackgroundResource(active ? R.drawable.shape_round_green : R.drawable.shape_round_disable_gray);
        ivLeftTrimming.setImageResource(active ? R.drawable.triming_lefttop_green_icon : R.drawable.triming_lefttop_gray_icon);
        ivRightTrimming.setImageResource(active ? R.drawable.triming_righttop_green_icon : R.drawable.triming_righttop_gray_icon);
        vertTrimming.setBackgroundResource(active ? R.drawable.trimming_green_bm : R.drawable.trimming_gray_bm);

        tintActiveText(tvName, active);
        tintActiveText(tvRateValue, active);
        tintActiveText(tvUnit, active);
        tintDetailText(tvProperItem, active);
        tintDetailText(tvEffectDate, active);
        tintDetailText(tvComefrom, active);

        // These three statuses share one badge.
        boolean exchanged = KeyConstants.WithdrawCouponStatus.USED == item.status || KeyConstants.WithdrawCouponStatus.EXCHANGED == item.status || KeyConstants.WithdrawCouponStatus.CONSUMED == item.status;
        if (exchanged) {
            ivStateIcon.setVisibility(View.VISIBLE);
            ivStateIcon.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.WithdrawCouponStatus.EXPIRED == item.status) {
            ivStateIcon.setVisibility(View.VISIBLE);
            ivStateIcon.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else {
            ivStateIcon.setVisibility(View.GONE);

        }
    }

    /**
     * Headline text (name, value and unit) turns green when active; tintDetailText applies the
     * same rule with ui_C for the detail lines. Both use disable_color when inactive.
     */
    private void tintActiveText(TextView tv, boolean active) {
        tv.setTextColor(active ? mContext.getResources().getColor(R.color.withdraw_ticket_green_color)
                : mContext.getResources().getColor(R.color.disable_color));
    }

    private void tintDetailText(TextView tv, boolean active) {
        tv.setTextColor(active ? mContext.getResources().getColor(R.color.ui_C)
                : mContext.getResources().getColor(R.color.disable_color));
    }
}
