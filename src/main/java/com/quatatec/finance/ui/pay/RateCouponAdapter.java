/*
 * Backs a ListView of rate-boost coupons, drawing each row from the shared ticket row layout. The
 * caller hands over a list with setCoupons, and may append more with addCoupons. getView reuses
 * rows through a view holder stored as the row's tag, sets the check icon from each item's
 * selected flag and colours the row by availability. It then prints the rate with a zero fraction
 * trimmed and shows a tip line only for coupons flagged ifRejectBonus. isEnabled lets the ListView
 * ignore taps on coupons whose ifUsable is false.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RateCouponListBean.RateCouponItem;
import com.quatatec.finance.core.api.model.RateCouponListBean.RateCouponItem.RateCouponState;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;

import java.util.ArrayList;

public class RateCouponAdapter extends BaseAdapter {
    /**
     * Null until setCoupons runs, and getCount reports 0 while it is null; addCoupons appends to
     * this list, so setCoupons must come first.
     */
    private ArrayList<RateCouponItem> coupons;
    private Context context;

    /**
     * Looks up each child view once per inflated row, so recycled rows skip the findViewById
     * calls.
     */
    static class RateCouponViewHolder {
        ImageView checkIcon;// 加息卡展示前面的选中按钮
        TextView rateValueView;// 利率数值
        TextView typeNameView;// 类型名称
        TextView unitView;// 单位
        TextView prefixView;// 前缀
        TextView effectDateView;// 有效期
        TextView conditionView;// 使用条件
        View dashLineView;// 虚线
        TextView injectTipView;// 文案提示语

        public RateCouponViewHolder(View view) {
            checkIcon = (ImageView) view.findViewById(R.id.iv_checkstate);
            rateValueView = (TextView) view.findViewById(R.id.tv_rate_value);
            typeNameView = (TextView) view.findViewById(R.id.tv_type_name);
            unitView = (TextView) view.findViewById(R.id.tv_unit);
            prefixView = (TextView) view.findViewById(R.id.tv_prefix);
            effectDateView = (TextView) view.findViewById(R.id.tv_effectDate);
            conditionView = (TextView) view.findViewById(R.id.tv_condition);
            dashLineView = view.findViewById(R.id.v_dash_line);
            injectTipView = (TextView) view.findViewById(R.id.tv_inject_tip);
        }
    }

    public RateCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops the part after the first dot when it parses to zero: "5.00" becomes "5", while "5.50"
     * is shown as is.
     */
    private void setAmountText(TextView textView, String amount) {
        String[] parts = amount.split("\\.");
        if (parts.length > 1) {
            int fraction = NumberParser.parseInt(parts[1]);
            if (fraction == 0) {
                amount = parts[0];
            }
        }

        textView.setText(amount);
    }

    /**
     * INVISIBLE rather than GONE keeps the check icon's space, so text in unavailable rows stays
     * aligned with available ones.
     */
    private void bindCouponState(RateCouponViewHolder holder, boolean ifAvailableStatus) {
        if (ifAvailableStatus) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.typeNameView.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.rateValueView.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.unitView.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
            holder.prefixView.setTextColor(context.getResources().getColor(R.color.my_coupon_blue));
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.typeNameView.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.rateValueView.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.unitView.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.prefixView.setTextColor(context.getResources().getColor(R.color.disable_color));
        }
    }

    public void addCoupons(ArrayList<RateCouponItem> coupons) {
        this.coupons.addAll(coupons);
    }

    /**
     * Keeps the caller's list by reference rather than a copy, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    public void setCoupons(ArrayList<RateCouponItem> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons == null ? null : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateCouponViewHolder holder = null;
        // A null convertView means a fresh row to inflate; otherwise the row is recycled and its
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slct_redpacket_listview_new, null);
            holder = new RateCouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RateCouponViewHolder) convertView.getTag();
        }
        // getView is only reached for positions below getCount, which is non-zero only when
        // coupons is set.
        RateCouponItem rateCoupon = coupons.get(position);
        if (rateCoupon.selected) {
            holder.checkIcon.setImageResource(R.drawable.icon_redpacket_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.icon_redpacket_uncheck);
        }
        // A coupon is drawn as available only when it is usable and its state is NOT_DEAL; a
        // usable coupon in any other state is drawn in the disabled colour.
        boolean ifAvailableStatus = rateCoupon.ifUsable && (RateCouponState.NOT_DEAL == rateCoupon.couponState);
        bindCouponState(holder, ifAvailableStatus);
        // Every view is reset on each bind, because a recycled row still shows whatever the
        // previous coupon set.
        holder.prefixView.setVisibility(View.GONE);
        holder.unitView.setText("%");

        holder.typeNameView.setText(context.getString(R.string.increase_rate, rateCoupon.range));
        holder.typeNameView.setVisibility(View.VISIBLE);

        // For example, a formatted rate of "1.00" is shown as "1" next to the "%" unit.
        String formatCurrency = FormatUtils.formatCurrency(true, rateCoupon.interestRate);
        setAmountText(holder.rateValueView, formatCurrency);
        holder.effectDateView.setText(rateCoupon.expiredDaysText);
        holder.conditionView.setText(rateCoupon.minInvestAmountText);
        // The tip and dash line are hidden first and shown again only for ifRejectBonus, so a
        // recycled row never keeps another coupon's tip.
        holder.dashLineView.setVisibility(View.GONE);
        holder.injectTipView.setVisibility(View.GONE);
        if (rateCoupon.ifRejectBonus) {
            holder.injectTipView.setText(rateCoupon.rejectBonusText);
            holder.dashLineView.setVisibility(View.VISIBLE);
            holder.injectTipView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ifUsable decides whether a row takes taps, so a usable coupon that is not NOT_DEAL
        // stays tappable though drawn disabled.
        RateCouponItem rateCoupon = (RateCouponItem) getItem(position);
        return rateCoupon.ifUsable;
    }
}
