/*
 * Adapts a list of rate-increase coupon items into ListView rows, using the same red-packet item
 * layout and ViewHolder pattern as the financial coupon list. Items are installed with setCoupons
 * and extended with addCoupons, and a null list reads as zero rows. isEnabled lets only items with
 * ifUsable be clicked. getView draws a row in the blue theme with its check icon only when the
 * item is usable and in the NOT_DEAL state; otherwise the row is gray with the check icon hidden.
 * Each row shows the rate with a prefix and percent unit, the range label, the end date and an
 * optional minimum-investment condition.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

public class SlctRateCouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setCoupons runs; getCount and getItem guard against that, but addCoupons does
     * not.
     */
    private ArrayList<RateCouponListBean.RateCouponItem> coupons;

    public SlctRateCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set, and list views only ask for positions below
        // getCount.
        return coupons == null ? null : coupons.get(position);

    }

    @Override
    public boolean isEnabled(int position) {
        // Only ifUsable decides whether a row can be clicked, so a usable item in a state other
        // than NOT_DEAL stays clickable even though it is drawn gray.
        RateCouponListBean.RateCouponItem voucherData = (RateCouponListBean.RateCouponItem) getItem(position);
        return voucherData.ifUsable;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means a new row is inflated and its holder tagged; a recycled row reuses its
        // holder, so every view is set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_slct_redpacket_listview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RateCouponListBean.RateCouponItem rateCoupon = coupons.get(position);
        // 选择状态
        if (rateCoupon.selected) {
            holder.ivCheckState.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivCheckState.setImageResource(R.drawable.icon_uncheck);
        }
        // 优惠券状态
        boolean isEnable = rateCoupon.ifUsable && RateCouponListBean.RateCouponItem.RateCouponState.NOT_DEAL == rateCoupon.couponState;
        applyCouponStyle(holder, isEnable);
        // Unlike financial rows, rate rows show the prefix, a percent unit and the range followed
        // by the increase-rate label.
        holder.tvPrefix.setVisibility(View.VISIBLE);
        holder.tvUnit.setText("%");
        holder.tvBonusTypeName.setText(rateCoupon.range + context.getString(R.string.increase_rate));
        holder.tvBonusTypeName.setVisibility(View.VISIBLE);
        // The rate goes through formatCurrency and then loses a zero fraction, so a rate formatted
        // as 5.00 is shown as 5 next to the percent unit.
        setAmountText(holder.tvRedPacketAmount, FormatUtils.formatCurrency(true, rateCoupon.interestRate));
        holder.tvEffectDate.setText(context.getString(R.string.red_packet_effect_time, rateCoupon.effectEndDate));
        holder.tvProperItem.setText(context.getString(R.string.red_packet_dead_line, rateCoupon.deadLineText));
        // The condition line is hidden when minInvestAmountText is null or empty; its text is
        // still set each time, so a recycled row never keeps an old value.
        holder.tv_condition.setVisibility(TextUtils.isEmpty(rateCoupon.minInvestAmountText) ? View.GONE : View.VISIBLE);
        holder.tv_condition.setText(context.getString(R.string.user_financial_coupon_conditions, rateCoupon.minInvestAmountText));
        holder.tvComefrom.setText(context.getString(R.string.red_packet_come_from, rateCoupon.source));
        // The deadline and source texts are filled in but then hidden, so setting them only shows
        // if these visibility calls change.
        holder.tvProperItem.setVisibility(View.GONE);
        holder.tvComefrom.setVisibility(View.GONE);
        return view;
    }

    /**
     * INVISIBLE rather than GONE keeps the check icon's space, so disabled rows line up with
     * enabled ones. Both branches touch the same views, so recycled rows never mix the two themes.
     */
    private void applyCouponStyle(ViewHolder holder, boolean isEnable) {
        if (isEnable) {
            holder.ivCheckState.setVisibility(View.VISIBLE);
            holder.ll_item.setBackgroundResource(R.drawable.shape_round_blue);
            holder.ivWatermark.setImageResource(R.drawable.coupon_blue_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_blue_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_blue_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_blue_bm);
            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.tvPrefix.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
        } else {
            holder.ivCheckState.setVisibility(View.INVISIBLE);
            holder.ll_item.setBackgroundResource(R.drawable.shape_round_disable_gray);
            holder.ivWatermark.setImageResource(R.drawable.coupon_gray_watermark_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_gray_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_gray_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_gray_bm);
            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvPrefix.setTextColor(context.getResources().getColor(R.color.disable_color));
        }
    }

    private void setAmountText(TextView textView, String amountText) {
        // For example, 3.0 splits into 3 and 0, and parseInt gives 0, so 3 is shown; 3.25 is kept
        // whole, and text without a dot passes through unchanged.
        String[] amounts = amountText.split("\\.");
        String text;
        if (amounts.length > 1 && Integer.parseInt(amounts[1]) == 0) {
            text = amounts[0];
        } else {
            text = amountText;
        }
        textView.setText(text);
    }

    /**
     * Binds the same views as the financial holder plus tv_prefix, so the shared layout must
     * provide that view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_checkstate)
        ImageView ivCheckState;
        @BindView(R.id.iv_coupon_watermark)
        ImageView ivWatermark;
        @BindView(R.id.iv_left_trimming)
        ImageView ivLeftTrimming;
        @BindView(R.id.iv_right_trimming)
        ImageView ivRightTrimming;
        @BindView(R.id.tv_name)
        TextView tvBonusTypeName;
        @BindView(R.id.tv_rate_value)
        TextView tvRedPacketAmount;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_prefix)
        TextView tvPrefix;
        @BindView(R.id.tv_effectDate)
        TextView tvEffectDate;
        @BindView(R.id.tv_proper_item)
        TextView tvProperItem;
        @BindView(R.id.tv_comefrom)
        TextView tvComefrom;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.v_trimming)
        View vTrimming;
        @BindView(R.id.tv_condition)
        TextView tv_condition;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends to the list passed to setCoupons, changing the caller's list too. It needs
     * setCoupons first and sends no change notification.
     */
    public void addCoupons(ArrayList<RateCouponListBean.RateCouponItem> list) {
        coupons.addAll(list);
    }

    /**
     * Stores the reference without copying or notifying, so the caller must refresh the list view
     * after swapping lists.
     */
    public void setCoupons(ArrayList<RateCouponListBean.RateCouponItem> coupons) {
        this.coupons = coupons;
    }
}
