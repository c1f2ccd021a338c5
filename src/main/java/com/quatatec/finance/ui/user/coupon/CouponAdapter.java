/*
 * Binds financial coupon items to list rows. Each row shows the coupon amount in yuan with a zero
 * fraction dropped, plus its functions, conditions, date range and source. Colours depend on
 * whether the coupon's state is available. Only available coupons show the action button, which
 * opens coupon product details through CouponRuleClickListener, and exchanged or out-of-date
 * coupons get a state icon. addItemFirst lets a caller put a newly added coupon on top.
 */
package com.quatatec.finance.ui.user.coupon;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.ArrayList;

public class CouponAdapter extends CommonAdapter {

    public CouponAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);
    }

    /*去小数*/
    private void setRateText(TextView textView, String text) {
        String[] num = text.split("\\.");
        if (num.length > 1) {
            int n = NumberParser.parseInt(num[1]);
            if (n == 0) {
                textView.setText(num[0]);
                return;
            }
        }
        textView.setText(text);
    }
    /*设置高亮颜色*/
    private void setHighlightColor(TextView textView, boolean isAvailble) {
        textView.setTextColor(isAvailble ? mContext.getResources().getColor(R.color.my_coupon_yellow) : mContext.getResources().getColor(R.color.disable_color));
    }

    private void setNormalColor(TextView textView, boolean isAvailble) {
        textView.setTextColor(isAvailble ? mContext.getResources().getColor(R.color.ui_C) : mContext.getResources().getColor(R.color.disable_color));
    }

    /**
     * Creates the list when none exists, then inserts at index 0 so the coupon appears first. It
     * does not notify the adapter, so the caller must do that to redraw.
     */
    public void addItemFirst(FinancialCoupon.FinancialCouponItem item) {
        if (getDatas() == null) {
            setDataList(new ArrayList());
        }
        getDatas().add(0, item);
    }

    protected void bindItem(ViewHolder viewHolder, FinancialCoupon.FinancialCouponItem item, int position) {
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView txt_value = (TextView) viewHolder.getView(R.id.tv_rate_value);
        TextView tv_unit = (TextView) viewHolder.getView(R.id.tv_unit);
        Button btn_do = (Button) viewHolder.getView(R.id.btn_do);
        btn_do.setBackgroundResource(R.drawable.selector_transparent_to_yellow_corners_5);
        btn_do.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_to_yellow));
        // A new listener is made on every bind. It uses only the adapter's context, so every row
        // opens the same coupon product page.
        btn_do.setOnClickListener(new CouponRuleClickListener(this));
        TextView tv_proper_item = (TextView) viewHolder.getView(R.id.tv_proper_item);//适用项目
        TextView tv_condition = (TextView) viewHolder.getView(R.id.tv_condition);//使用条件
        TextView tv_effectDate = (TextView) viewHolder.getView(R.id.tv_effectDate);
        TextView tv_comefrom = (TextView) viewHolder.getView(R.id.tv_comefrom);//有效期
        View v_trimming = viewHolder.getView(R.id.v_trimming);///边框
        ImageView iv_state_icon = (ImageView) viewHolder.getView(R.id.iv_state_icon);

        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(mContext.getString(R.string.financecoupon_name));

        setRateText(txt_value, FormatUtils.formatCurrency(true, item.couponAmount));
        tv_unit.setText(mContext.getString(R.string.yuan));

        tv_proper_item.setText(mContext.getString(R.string.user_financial_coupon_functions, item.functions));
        tv_condition.setText(mContext.getString(R.string.user_financial_coupon_conditions, item.conditions));
        // The date range is shown as begin~end in tv_comefrom, and the source text goes into
        // tv_effectDate.
        tv_comefrom.setText(mContext.getString(R.string.user_financial_coupon_effectdate, item.effectBeginDate + "~" + item.effectEndDate));
        tv_effectDate.setText(mContext.getString(R.string.user_financial_coupon_comefrom, item.comefrom));

        // Every branch below sets visibility, background and colours explicitly, because recycled
        // rows may still carry a previous item's state.
        boolean isAvailable = KeyConstants.couponstatus.available.equals(item.couponState);
        if (isAvailable) {
            btn_do.setVisibility(View.VISIBLE);
        } else {
            btn_do.setVisibility(View.GONE);
        }
        v_trimming.setBackgroundResource(isAvailable ? R.drawable.finance_coupon_top_bg : R.drawable.finance_coupon_top_bg_disable);
        setHighlightColor(tv_name, isAvailable);
        setHighlightColor(txt_value, isAvailable);
        setHighlightColor(tv_unit, isAvailable);
        setNormalColor(tv_proper_item, isAvailable);
        setNormalColor(tv_condition, isAvailable);
        setNormalColor(tv_effectDate, isAvailable);
        setNormalColor(tv_comefrom, isAvailable);

        // Exchanged and out-of-date coupons get their own icon; any other state, including
        // available, hides it.
        if (KeyConstants.couponstatus.exchanged.equals(item.couponState)) {
            iv_state_icon.setVisibility(View.VISIBLE);
            iv_state_icon.setBackgroundResource(R.drawable.exchanged_icon);
        } else if (KeyConstants.couponstatus.outofdate.equals(item.couponState)) {
            iv_state_icon.setVisibility(View.VISIBLE);
            iv_state_icon.setBackgroundResource(R.drawable.exchange_outofday_icon);
        } else {
            iv_state_icon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Items must be FinancialCouponItem; any other type fails the cast.
        bindItem(holder, (FinancialCoupon.FinancialCouponItem) item, position);
    }
}
