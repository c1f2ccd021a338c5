/*
 * Binds withdraw coupon items into rows of the shared coupon list layout. The texts come from the
 * item's value, unit, description, date range and source, and the item type chooses the date
 * label. The status decides the look. Only rankOne shows the use button and uses the active
 * background and colours; every other status is greyed out. rankTwo, rankFour and rankFive also
 * show the used icon, and rankThree shows the expired icon.
 */
package com.quatatec.finance.ui.user.n;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.WithdrawCouponListBean;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class WithdrawCouponAdapter extends CommonAdapter {

    public WithdrawCouponAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);
    }

    private void setAccentTextColor(TextView textView, boolean valid) {
        // Green when valid, otherwise the disabled colour; applied to the name, value and unit.
        textView.setTextColor(valid ? mContext.getResources().getColor(R.color.withdraw_ticket_green_color) : mContext.getResources().getColor(R.color.disable_color));
    }

    private void setNormalTextColor(TextView textView, boolean valid) {
        // Regular text colour when valid, otherwise the same disabled colour; applied to the
        // description, date and source lines.
        textView.setTextColor(valid ? mContext.getResources().getColor(R.color.ui_C) : mContext.getResources().getColor(R.color.disable_color));
    }

    protected void bindItem(ViewHolder holder, WithdrawCouponListBean.WithdrawCouponItem item, int position) {
        // The layout's condition line is hidden on every row of this adapter.
        holder.getView(R.id.tv_condition).setVisibility(View.GONE);
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView rateValueView = (TextView) holder.getView(R.id.tv_rate_value);
        TextView unitView = (TextView) holder.getView(R.id.tv_unit);
        TextView properItemView = (TextView) holder.getView(R.id.tv_proper_item);

        TextView effectDateView = (TextView) holder.getView(R.id.tv_effectDate);
        TextView comeFromView = (TextView) holder.getView(R.id.tv_comefrom);
        Button doButton = (Button) holder.getView(R.id.btn_do);
        doButton.setBackgroundResource(R.drawable.selector_transparent_to_green_corners_5);
        doButton.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_to_green));
        // A new listener is created on each bind. It holds only the adapter and not the item, so
        // every row's button opens the same screen.
        doButton.setOnClickListener(new CouponUseClickListener(this));
        View trimmingView = holder.getView(R.id.v_trimming);
        ImageView stateIconView = (ImageView) holder.getView(R.id.iv_state_icon);

        nameView.setVisibility(View.VISIBLE);
        nameView.setText(mContext.getString(R.string.free_withdraw));
        rateValueView.setText(item.nameVal);
        unitView.setText(item.nameUnit);
        properItemView.setText(mContext.getString(R.string.withdraw_dead_line, item.desc));
        // Type 1 uses the red packet date label and any other type uses the withdraw-free label.
        // Both receive the effective and expired dates joined by a tilde.
        if (item.type == 1) {//现金红包
            effectDateView.setText(mContext.getString(R.string.red_packet_effect_date,
                    item.effectiveDate + "~" + item.expiredDate));
        } else {//免提现券
            effectDateView.setText(mContext.getString(R.string.withdraw_free_time, item.effectiveDate + "~" + item.expiredDate));
        }
        comeFromView.setText(mContext.getString(R.string.red_packet_come_from, item.source));

        // status is compared with the KeyConstants rank values. A value that matches none of the
        // branches below is shown disabled and with no state icon.
        int rank = item.status;
        boolean one = false;
        if (KeyConstants.RankType.rankOne == rank) {
            one = true;
        }
        if (one) {//可用
            doButton.setVisibility(View.VISIBLE);
        } else {//不可用
            doButton.setVisibility(View.GONE);
        }
        trimmingView.setBackgroundResource(one ? R.drawable.withdraw_coupon_top_bg : R.drawable.withdraw_coupon_top_bg_disable);
        setAccentTextColor(nameView, one);
        setAccentTextColor(rateValueView, one);
        setAccentTextColor(unitView, one);
        setNormalTextColor(properItemView, one);
        setNormalTextColor(effectDateView, one);
        setNormalTextColor(comeFromView, one);
        // Each branch sets the icon's visibility explicitly, so no state from an earlier binding
        // stays visible.
        if (KeyConstants.RankType.rankTwo == rank || KeyConstants.RankType.rankFour == rank
                || KeyConstants.RankType.rankFive == rank) {//已使用
            stateIconView.setVisibility(View.VISIBLE);
            stateIconView.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.RankType.rankThree == rank) {//已过期
            stateIconView.setVisibility(View.VISIBLE);
            stateIconView.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else {
            stateIconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Items must be WithdrawCouponItem; any other type fails this cast.
        bindItem(holder, (WithdrawCouponListBean.WithdrawCouponItem) item, position);
    }
}
