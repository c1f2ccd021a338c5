/*
 * Adapts a list of financial coupon items into ListView rows. Each row is inflated from the shared
 * red-packet item layout and cached in a ViewHolder whose views ButterKnife binds. The list starts
 * null and must be installed with setCoupons before addCoupons can append. While it is null,
 * getCount reports zero, so no rows are requested. getView fills each row from its item: the check
 * icon from isLocalCheck, a yellow or gray theme from whether couponState equals the available
 * status, and the amount, condition and effective-date texts, with the source and applicable-item
 * lines hidden.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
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
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

public class SlctFinanceCouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setCoupons runs, and every read below depends on that order.
     */
    private ArrayList<FinancialCoupon.FinancialCouponItem> coupons;

    public SlctFinanceCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row before
        // setCoupons has run.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; with a list set, an out-of-range position throws
        // from ArrayList.get.
        return coupons == null ? null : coupons.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // stored as the tag. Recycled rows reuse the tagged holder, which is why every view below
        // is set again on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_slct_redpacket_listview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Financial rows always show the yuan unit and never the type-name text.
        holder.tvUnit.setText(context.getResources().getString(R.string.yuan));
        holder.tvBonusTypeName.setVisibility(View.GONE);

        FinancialCoupon.FinancialCouponItem financialCoupon = coupons.get(position);
        // 选择状态
        if (financialCoupon.isLocalCheck) {
            holder.ivCheckState.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivCheckState.setImageResource(R.drawable.icon_uncheck);
        }
        // 优惠券状态，未使用，背景黄色
        String couponState = financialCoupon.couponState;
        // Only the available status counts as enabled, and any other state gets the gray theme.
        // Calling equals on the constant means a null couponState yields false instead of
        // throwing.
        boolean isEnable = KeyConstants.couponstatus.available.equals(couponState);
        applyCouponStyle(holder, isEnable);

        // A zero fractional part is dropped, so an amount formatted as 50.00 is shown as 50.
        setAmountText(holder.tvRedPacketAmount, FormatUtils.formatCurrency(true, financialCoupon.couponAmount));
        holder.tvComefrom.setText(context.getString(R.string.user_financial_coupon_comefrom, financialCoupon.comefrom));
        holder.tvComefrom.setVisibility(View.GONE);
        holder.tvCondition.setText(context.getString(R.string.user_financial_coupon_conditions, financialCoupon.conditions));
        holder.tvProperItem.setText(context.getString(R.string.user_financial_coupon_functions, financialCoupon.functions));
        holder.tvProperItem.setVisibility(View.GONE);
        // The effective date is shown as begin~end, each formatted by FormatUtils.formatDateString.
        holder.tvEffectDate.setText(context.getString(R.string.user_financial_coupon_effectdate,
                FormatUtils.formatDateString(financialCoupon.effectBeginDate) + "~" + FormatUtils.formatDateString(financialCoupon.effectEndDate)
        ));
        return view;
    }

    /**
     * Switches every themed view between the yellow and gray drawables and colors. Both branches
     * set the same views, so a recycled row never keeps the other theme.
     */
    private void applyCouponStyle(ViewHolder holder, boolean isEnable) {
        if (isEnable) {
            holder.ll_item.setBackgroundResource(R.drawable.shape_round_yellow);
            holder.ivWatermark.setImageResource(R.drawable.coupon_yellow_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_yellow_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_yellow_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_yellow_bm);
            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.my_coupon_yellow));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.my_coupon_yellow));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.my_coupon_yellow));
        } else {
            holder.ll_item.setBackgroundResource(R.drawable.shape_round_disable_gray);
            holder.ivWatermark.setImageResource(R.drawable.coupon_gray_watermark_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_gray_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_gray_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_gray_bm);
            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.disable_color));
        }
    }

    private void setAmountText(TextView textView, String amountText) {
        // Splitting on a literal dot: 12.00 gives 12 and 00, and parseInt of 00 is 0, so 12 is
        // shown. 12.50 gives 50, so the full text is kept, and text with no dot yields one part
        // and is shown unchanged.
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
     * Holds a row's views so the lookups run once per inflated row rather than on every getView
     * call.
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
        @BindView(R.id.tv_effectDate)
        TextView tvEffectDate;
        @BindView(R.id.tv_proper_item)
        TextView tvProperItem;
        @BindView(R.id.tv_condition)
        TextView tvCondition;
        @BindView(R.id.tv_comefrom)
        TextView tvComefrom;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.v_trimming)
        View vTrimming;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends to the very list passed to setCoupons, so that caller's list grows too. setCoupons
     * must have run first, and no change notification is sent here.
     */
    public void addCoupons(ArrayList<FinancialCoupon.FinancialCouponItem> list) {
        coupons.addAll(list);
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list view.
     */
    public void setCoupons(ArrayList<FinancialCoupon.FinancialCouponItem> coupons) {
        this.coupons = coupons;
    }
}
