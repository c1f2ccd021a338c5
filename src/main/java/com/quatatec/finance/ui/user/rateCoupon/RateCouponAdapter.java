/*
 * Renders each rate coupon row in the shared coupon list layout. convert fills the texts from the
 * item. It then uses the coupon state to choose a blue look for NOT_DEAL coupons and gray for
 * every other state. A stamp icon appears only for DEAL or OUT_DATE coupons. setRateText drops a
 * zero fraction from the rate, and the two colour helpers apply the main or secondary colour from
 * the same state flag.
 */
package com.quatatec.finance.ui.user.rateCoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.CommonAdapter;

public class RateCouponAdapter extends CommonAdapter<RateCouponListBean.RateCouponItem> {

    /**
     * Every row uses item_comm_coupon_listview; mContext and ViewHolder come from CommonAdapter.
     */
    public RateCouponAdapter(Context context) {
        super(context, R.layout.item_comm_coupon_listview);

    }

    @Override
    protected void convert(ViewHolder holder, RateCouponListBean.RateCouponItem item, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_previx = (TextView) holder.getView(R.id.tv_prefix);
        TextView tv_rate = (TextView) holder.getView(R.id.tv_rate_value);
        TextView tv_unit = (TextView) holder.getView(R.id.tv_unit);
        TextView tv_limit = (TextView) holder.getView(R.id.tv_ins);
        TextView tv_time = (TextView) holder.getView(R.id.tv_proper_item);
        TextView tv_condition = (TextView) holder.getView(R.id.tv_condition);
        TextView tv_effectivedate = (TextView) holder.getView(R.id.tv_effectDate);
        TextView tv_from=(TextView) holder.getView(R.id.tv_comefrom);
        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView iv_left_trim = (ImageView) holder.getView(R.id.iv_left_trimming);
        ImageView iv_right_trim = (ImageView) holder.getView(R.id.iv_right_trimming);
        View v_trim = holder.getView(R.id.v_trimming);
        ImageView iv_deal_status=(ImageView)holder.getView(R.id.iv_state_icon);

        // The name is a fixed string resource, not taken from the item; both name and prefix are
        // set visible on every bind.
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(mContext.getString(R.string.ratecoupon_name));
        tv_previx.setVisibility(View.VISIBLE);

        // The formatted rate goes through setRateText, so a value like 3.00 shows as 3 next to the
        // fixed percent unit.
        setRateText(tv_rate,FormatUtils.formatCurrency(true, item.interestRate));
        tv_unit.setText("%");
        tv_limit.setVisibility(View.VISIBLE);
        tv_limit.setText(mContext.getString(R.string.coupon_ins, item.range));
        tv_time.setText(mContext.getString(R.string.red_packet_dead_line, item.deadLineText));
        // The condition line is hidden when minInvestAmountText is null or empty, but its text is
        // set either way.
        tv_condition.setVisibility(TextUtils.isEmpty(item.minInvestAmountText) ? View.GONE : View.VISIBLE);
        tv_condition.setText(mContext.getString(R.string.user_financial_coupon_conditions, item.minInvestAmountText));
        // Begin and end dates are joined with a tilde into a single format argument.
        tv_effectivedate.setText(mContext.getString(R.string.red_packet_effect_date, item.effectBeginDate+"~"+item.effectEndDate));
        tv_from.setText(mContext.getString(R.string.red_packet_come_from, item.source));

        int status=item.couponState;
        // Only NOT_DEAL counts as active; any other state value, known or not, gets the gray
        // disabled styling.
        boolean isNotDeal = status== RateCouponListBean.RateCouponItem.RateCouponState.NOT_DEAL;
        ll_item.setBackgroundResource(isNotDeal ? R.drawable.shape_round_blue : R.drawable.shape_round_disable_gray);
        iv_left_trim.setImageResource(isNotDeal ? R.drawable.triming_lefttop_blue_icon:R.drawable.triming_lefttop_gray_icon);
        iv_right_trim.setImageResource(isNotDeal ? R.drawable.triming_righttop_blue_icon : R.drawable.triming_righttop_gray_icon);
        v_trim.setBackgroundResource(isNotDeal ? R.drawable.trimming_blue_bm : R.drawable.trimming_gray_bm);
        setMainTextColor(tv_name, isNotDeal);
        setMainTextColor(tv_previx, isNotDeal);
        setMainTextColor(tv_rate, isNotDeal);
        setMainTextColor(tv_unit, isNotDeal);
        setMainTextColor(tv_limit, isNotDeal);
        setSecondaryTextColor(tv_time, isNotDeal);
        setSecondaryTextColor(tv_condition,isNotDeal);
        setSecondaryTextColor(tv_effectivedate,isNotDeal);
        setSecondaryTextColor(tv_from,isNotDeal);

        // DEAL and OUT_DATE each get their own stamp drawable; any other state, NOT_DEAL included,
        // hides the stamp view.
        if(RateCouponListBean.RateCouponItem.RateCouponState.DEAL== status){

            iv_deal_status.setVisibility(View.VISIBLE);
            iv_deal_status.setBackgroundResource(R.drawable.exchanged_icon);

        }else if(RateCouponListBean.RateCouponItem.RateCouponState.OUT_DATE == status){

            iv_deal_status.setVisibility(View.VISIBLE);
            iv_deal_status.setBackgroundResource(R.drawable.exchange_outofday_icon);

        }else{
            iv_deal_status.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on a literal dot and drops the fraction only when it parses to zero. For example,
     * 5.00 gives 5, while 5.05 and 5.50 stay as they are, and 5 with no dot is kept. A fraction
     * that is not a plain integer makes Integer.parseInt throw.
     */
    private  void setRateText(TextView tv_rate,String rate){
        String[] parts=rate.split("\\.");
        String text=rate;
        if(parts.length>1 && Integer.parseInt(parts[1])==0){
            text=parts[0];
        }
        tv_rate.setText(text);

    }
    /**
     * Active rows use my_coupon_blue and inactive rows use disable_color.
     */
    private void setMainTextColor(TextView tv, boolean isEnable) {
        tv.setTextColor(isEnable ?
                mContext.getResources().getColor(R.color.my_coupon_blue)
                : mContext.getResources().getColor(R.color.disable_color));
    }

    /**
     * Same switch as setMainTextColor, but active rows get ui_C for the less prominent lines.
     */
    private void setSecondaryTextColor(TextView tv, boolean isEnable) {
        tv.setTextColor(isEnable ?
                mContext.getResources().getColor(R.color.ui_C)
                : mContext.getResources().getColor(R.color.disable_color));
    }
}
