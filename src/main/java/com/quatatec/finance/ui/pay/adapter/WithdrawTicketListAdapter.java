/*
 * Binds each WithdrawTicket to one item_withdraw_ticket row, using the holder and context that
 * CommonAdapter supplies. The ticket's ifUsable flag chooses, for each styled view, either the
 * green drawables and colors or the gray disabled set. The same flag decides whether the checkbox
 * is visible at all. Text comes from the ticket's fields, with the deadline and the date line
 * passed through format strings; the date string depends on the ticket type.
 */
package com.quatatec.finance.ui.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.WithdrawTicket;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.CommonAdapter;

/**
 * The layout resource passed to the superclass is the row that convert fills; convert is the only
 * method this class overrides.
 */
public class WithdrawTicketListAdapter extends CommonAdapter<WithdrawTicket> {

    public WithdrawTicketListAdapter(Context context) {
        super(context, R.layout.item_withdraw_ticket);
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawTicket item, int position) {
        View rl_content = holder.getView(R.id.rl_content);
        ImageView iv_left_trimming = (ImageView) holder.getView(R.id.iv_left_trimming);
        View v_trimming = holder.getView(R.id.v_trimming);
        ImageView iv_right_trimming = (ImageView) holder.getView(R.id.iv_right_trimming);
        ImageView iv_ticket = (ImageView) holder.getView(R.id.iv_ticket);
        CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
        TextView tv_withdraw_nameval = (TextView) holder.getView(R.id.tv_withdraw_nameval);
        TextView tv_withdraw_nameunit = (TextView) holder.getView(R.id.tv_withdraw_nameunit);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_free_withdraw_tip = (TextView) holder.getView(R.id.tv_free_withdraw_tip);
        boolean isEnable = item.ifUsable;
        rl_content.setBackgroundResource(isEnable ? R.drawable.shape_round_green : R.drawable.shape_round_disable_gray);
        iv_left_trimming.setImageResource(isEnable ? R.drawable.triming_lefttop_green_icon : R.drawable.triming_lefttop_gray_icon);
        v_trimming.setBackgroundResource(isEnable ? R.drawable.trimming_green_bm : R.drawable.trimming_gray_bm);
        iv_right_trimming.setImageResource(isEnable ? R.drawable.triming_righttop_green_icon : R.drawable.triming_righttop_gray_icon);
        iv_ticket.setBackgroundResource(isEnable ? R.drawable.coupon_green_icon : R.drawable.coupon_gray_watermark_icon);
        // An unusable ticket hides the checkbox and forces it unchecked, so ifUsable=false with
        // selected=true still shows nothing checked.
        checkbox.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        checkbox.setChecked(isEnable ? item.selected : false);
        tv_withdraw_nameval.setText(item.nameVal);
        tv_withdraw_nameunit.setText(item.nameUnit);
        // item.desc is inserted into the withdraw_dead_line format string rather than shown as it
        // is.
        tv_desc.setText(mContext.getString(R.string.withdraw_dead_line, item.desc));
        tv_free_withdraw_tip.setTextColor(isEnable ? mContext.getResources().getColor(R.color.withdraw_ticket_green_color) : mContext.getResources().getColor(R.color.disable_color));
        tv_withdraw_nameval.setTextColor(isEnable ? mContext.getResources().getColor(R.color.withdraw_ticket_green_color) : mContext.getResources().getColor(R.color.disable_color));
        tv_withdraw_nameunit.setTextColor(isEnable ? mContext.getResources().getColor(R.color.withdraw_ticket_green_color) : mContext.getResources().getColor(R.color.disable_color));
        tv_desc.setTextColor(isEnable ? mContext.getResources().getColor(R.color.ui_C) : mContext.getResources().getColor(R.color.disable_color));
        tv_date.setTextColor(isEnable ? mContext.getResources().getColor(R.color.ui_C) : mContext.getResources().getColor(R.color.disable_color));
        // Type 1 uses the red-packet validity string and type 2 the free-withdraw string, and both
        // receive "effectiveDate-expiredDate" joined by a hyphen. Any other type leaves tv_date's
        // text untouched, so the row keeps whatever text was there before.
        if (item.type == 1) {
            tv_date.setText(mContext.getString(R.string.red_packet_effect_date, item.effectiveDate + "-" + item.expiredDate));
        } else if (item.type == 2) {
            tv_date.setText(mContext.getString(R.string.withdraw_free_time, item.effectiveDate + "-" + item.expiredDate));
        }
    }
}
