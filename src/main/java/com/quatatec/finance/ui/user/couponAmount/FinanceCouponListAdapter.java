/*
 * Renders one financial-coupon row per FinancialCouponItem inside a CommonAdapter, using
 * R.layout.item_comm_coupon_listview for every row. convert fills the text fields from the item.
 * It then derives one available flag from couponState and uses it to pick yellow or gray
 * backgrounds, corner images and text colors. Last, it shows a status badge for exchanged or
 * out-of-date coupons. setAmountText trims a zero fractional part from the formatted amount, and
 * addItem puts a newly redeemed coupon at the top of the list.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 理财劵列表适配器
 * 
 */
public class FinanceCouponListAdapter extends CommonAdapter<FinancialCoupon.FinancialCouponItem> {

    public FinanceCouponListAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);
    }

    @Override
    protected void convert(ViewHolder view, FinancialCoupon.FinancialCouponItem itemData, int position) {
        TextView tvName = (TextView) view.getView(R.id.tv_name);
        TextView tvRateValue = (TextView) view.getView(R.id.tv_rate_value);
        TextView tvRateValueUnit = (TextView) view.getView(R.id.tv_unit);
        TextView tvProperItem = (TextView) view.getView(R.id.tv_proper_item);
        TextView tvCondition = (TextView) view.getView(R.id.tv_condition);
        TextView tvEffectDate = (TextView) view.getView(R.id.tv_effectDate);
        TextView tvComeFrom = (TextView) view.getView(R.id.tv_comefrom);

        LinearLayout llItem = (LinearLayout) view.getView(R.id.ll_item);

        ImageView ivLeftTrimming = (ImageView) view.getView(R.id.iv_left_trimming);
        ImageView ivRightTrimming = (ImageView) view.getView(R.id.iv_right_trimming);
        View vTrimming = view.getView(R.id.v_trimming);

        ImageView ivState = (ImageView) view.getView(R.id.iv_state_icon);

        tvName.setVisibility(View.VISIBLE);
        tvName.setText(mContext.getString(R.string.financecoupon_name));
        setAmountText(tvRateValue, FormatUtils.formatCurrency(true, itemData.couponAmount));
        tvRateValueUnit.setText(mContext.getString(R.string.yuan));
        tvProperItem.setText(mContext.getString(R.string.user_financial_coupon_functions, itemData.functions));
        tvCondition.setText(mContext.getString(R.string.user_financial_coupon_conditions, itemData.conditions));
        tvComeFrom.setText(mContext.getString(R.string.user_financial_coupon_effectdate, itemData.effectBeginDate
                + "~" + itemData.effectEndDate));
        tvEffectDate.setText(mContext.getString(R.string.user_financial_coupon_comefrom, itemData.comefrom));

        String couponState = itemData.couponState;
        // Any state other than available gets the gray disabled styling below, including
        // exchanged, outofdate and unknown values.
        boolean isAvaliable = KeyConstants.couponstatus.available.equals(couponState);

        llItem.setBackgroundResource(isAvaliable ? R.drawable.shape_round_yellow : R.drawable.shape_round_disable_gray);

        ivLeftTrimming.setImageResource(isAvaliable ? R.drawable.triming_lefttop_yellow_icon
                : R.drawable.triming_lefttop_gray_icon);
        ivRightTrimming.setImageResource(isAvaliable ? R.drawable.triming_righttop_yellow_icon
                : R.drawable.triming_righttop_gray_icon);

        vTrimming.setBackgroundResource(isAvaliable ? R.drawable.trimming_yellow_bm : R.drawable.trimming_gray_bm);

        setPrimaryTextColor(tvName, isAvaliable);
        setPrimaryTextColor(tvRateValue, isAvaliable);
        setPrimaryTextColor(tvRateValueUnit, isAvaliable);

        setSecondaryTextColor(tvProperItem, isAvaliable);
        setSecondaryTextColor(tvCondition, isAvaliable);
        setSecondaryTextColor(tvEffectDate, isAvaliable);
        setSecondaryTextColor(tvComeFrom, isAvaliable);

        // Every branch sets the badge's visibility, so the result never depends on what an earlier
        // item left on this row's views; states other than these two hide the badge.
        if (KeyConstants.couponstatus.exchanged.equals(couponState)) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.couponstatus.outofdate.equals(couponState)) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else {
            ivState.setVisibility(View.GONE);
        }
    }

    /**
     * 小数部分为0时只显示整数部分
     */
    private void setAmountText(TextView tv, String amountText) {
        // The dot is escaped because split takes a regex, where a bare dot would match every
        // character.
        String[] temp = amountText.split("\\.");
        // Example: "100.00" splits into "100" and "00", and if the fraction parses to 0 the text
        // becomes "100"; "100.50", or a string with no dot, is shown unchanged.
        if (temp.length > 1 && NumberParser.parseInt(temp[1]) == 0) {
            amountText = temp[0];
        }
        tv.setText(amountText);
    }

    /**
     * Primary fields (name, amount, unit) use the coupon yellow when the coupon is available and
     * the shared disable color otherwise.
     */
    private void setPrimaryTextColor(TextView tv, boolean isAvaliable) {
        tv.setTextColor(isAvaliable ? mContext.getResources().getColor(R.color.my_coupon_yellow) : mContext
                .getResources().getColor(R.color.disable_color));
    }

    /**
     * Secondary detail lines use ui_C when the coupon is available and otherwise the same disable
     * color as the primary fields.
     */
    private void setSecondaryTextColor(TextView tv, boolean isAvaliable) {
        tv.setTextColor(isAvaliable ? mContext.getResources().getColor(R.color.ui_C) : mContext.getResources()
                .getColor(R.color.disable_color));
    }

    /**
     * Inserts at index 0 so the new item appears first, and creates the backing list when none was
     * set; the caller must call notifyDataSetChanged to show it.
     */
    public void addItem(FinancialCoupon.FinancialCouponItem item) {
        if (getDatas() == null) {
            setDataList(new ArrayList<FinancialCoupon.FinancialCouponItem>());
        }
        getDatas().add(0, item);
    }
}
