/*
 * BaseAdapter for a financial-coupon list that uses the ListView holder pattern. getView inflates
 * user_financial_coupon_item only when no recycled view is given, and stores a ButterKnife-bound
 * ViewHolder in the view's tag. It then fills backgrounds, a state badge and text from the item at
 * that position. The list reference comes from setItems and is extended by addItems; the caller
 * must call notifyDataSetChanged after either.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

/**
 * 理财券adapter
 * 
 */
public class FinancialCouponAdapter extends BaseAdapter {
    private Context context;

    /**
     * Null until setItems is called; getCount and getItem treat null as an empty list.
     */
    private ArrayList<FinancialCoupon.FinancialCouponItem> couponItems;
    private static final String TAG = FinancialCouponAdapter.class.getSimpleName();

    public FinancialCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return couponItems == null ? 0 : couponItems.size();
    }

    @Override
    public Object getItem(int i) {
        return couponItems == null ? null : couponItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an id follows the row position, not the coupon.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and binding happen
        // only for new views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_financial_coupon_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 设置数据
        FinancialCoupon.FinancialCouponItem itemData = couponItems.get(i);

        // 内层布局和红包背景图
        String couponState = itemData.couponState;
        // Available coupons get the white and yellow layers; every other state gets the gray pair.
        if (KeyConstants.couponstatus.available.equals(couponState)) {
            holder.linearBg.setBackgroundResource(R.drawable.user_red_packet_item_white);
            holder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_yellow);
        } else {
            holder.linearBg.setBackgroundResource(R.drawable.user_red_packet_light_gray);
            holder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_gray);
        }

        // 已兑现和已过期图标
        if (KeyConstants.couponstatus.exchanged.equals(couponState)) {
            holder.couponStateImg.setVisibility(View.VISIBLE);
            holder.couponStateImg.setBackgroundResource(R.drawable.red_packet_already_cash);
        } else if (KeyConstants.couponstatus.outofdate.equals(couponState)) {
            holder.couponStateImg.setVisibility(View.VISIBLE);
            holder.couponStateImg.setBackgroundResource(R.drawable.red_packet_out_date);
        } else {
            // Hiding the badge in this branch means a recycled row never keeps the badge of the
            // item it showed before.
            holder.couponStateImg.setVisibility(View.GONE);
        }

        // 卡券数值格式化
        setAmountText(holder.couponAmount, FormatUtils.formatCurrency(true, itemData.couponAmount));
        holder.comefrom.setText(context.getString(R.string.user_financial_coupon_comefrom, itemData.comefrom));
        holder.conditions.setText(context.getString(R.string.user_financial_coupon_conditions, itemData.conditions));
        holder.functions.setText(context.getString(R.string.user_financial_coupon_functions, itemData.functions));
        // Both dates go through FormatUtils.formatDateString and are joined with "~" before being
        // placed into the effect-date string.
        holder.effectDate.setText(context.getString(R.string.user_financial_coupon_effectdate,
                FormatUtils.formatDateString(itemData.effectBeginDate) + "~"
                        + FormatUtils.formatDateString(itemData.effectEndDate)));

        return view;
    }

    /**
     * 小数部分为0时只显示整数部分
     */
    private void setAmountText(TextView tv, String amountText) {
        String[] temp = amountText.split("\\.");
        // Example: "100.00" gives ["100", "00"] and Integer.parseInt("00") is 0, so "100" is
        // shown, while "100.05" stays as is.
        if (temp.length > 1 && Integer.parseInt(temp[1]) == 0) {
            amountText = temp[0];
        }
        tv.setText(amountText);
    }

    /**
     * Appends into the list given to setItems, so setItems must have run first.
     */
    public void addItems(ArrayList<FinancialCoupon.FinancialCouponItem> items) {
        couponItems.addAll(items);
    }

    public void setItems(ArrayList<FinancialCoupon.FinancialCouponItem> items) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // after the next notifyDataSetChanged.
        this.couponItems = items;
    }

    static class ViewHolder {
        @BindView(R.id.couponAmount) TextView couponAmount;
        @BindView(R.id.functions) TextView functions;
        @BindView(R.id.conditions) TextView conditions;
        @BindView(R.id.effectDate) TextView effectDate;
        @BindView(R.id.comefrom) TextView comefrom;
        @BindView(R.id.coupon_state_img) ImageView couponStateImg;
        @BindView(R.id.linear_bg) LinearLayout linearBg;
        @BindView(R.id.relative_bg) RelativeLayout relativeBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
