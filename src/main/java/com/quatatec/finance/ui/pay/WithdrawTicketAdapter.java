/*
 * Shows withdraw tickets in a list through the common adapter with the ticket item layout. Convert
 * casts each item to a ticket and passes it to the binding method. The binding method draws the
 * row in one of two styles chosen by the ticket's usable flag: green backgrounds, trimmings, icon
 * and text colors for usable tickets, and gray ones otherwise. The check box is visible only for
 * usable tickets, and the wording of the validity line depends on the ticket type.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.WithdrawTicket;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class WithdrawTicketAdapter extends CommonAdapter {

	public WithdrawTicketAdapter(Context context) {
		super(context, R.layout.item_withdraw_ticket);
	}

	@Override
	protected void convert(ViewHolder viewHolder, Object item, int position) {
		// The cast expects every item in the adapter to be a WithdrawTicket; any other type throws
		// ClassCastException.
		bindTicketView(viewHolder, (WithdrawTicket) item, position);
	}

	protected void bindTicketView(ViewHolder viewHolder,
			WithdrawTicket withdrawTicket, int position) {
		View rlContent = viewHolder.getView(R.id.rl_content);
		ImageView ivLeftTrimming = (ImageView) viewHolder.getView(R.id.iv_left_trimming);
		View vTrimming = viewHolder.getView(R.id.v_trimming);
		ImageView ivRightTrimming = (ImageView) viewHolder.getView(R.id.iv_right_trimming);
		ImageView ivTicket = (ImageView) viewHolder.getView(R.id.iv_ticket);
		CheckBox cbSelect = (CheckBox) viewHolder.getView(R.id.checkbox);
		TextView tvNameVal = (TextView) viewHolder.getView(R.id.tv_withdraw_nameval);
		TextView tvNameUnit = (TextView) viewHolder.getView(R.id.tv_withdraw_nameunit);
		TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
		TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
		TextView tvFreeTip = (TextView) viewHolder.getView(R.id.tv_free_withdraw_tip);

		boolean isUsable = withdrawTicket.ifUsable;
		rlContent.setBackgroundResource(isUsable ? R.drawable.shape_round_green
				: R.drawable.shape_round_disable_gray);
		ivLeftTrimming
				.setImageResource(isUsable ? R.drawable.triming_lefttop_green_icon
						: R.drawable.triming_lefttop_gray_icon);
		vTrimming
				.setBackgroundResource(isUsable ? R.drawable.trimming_green_bm
						: R.drawable.trimming_gray_bm);
		ivRightTrimming
				.setImageResource(isUsable ? R.drawable.triming_righttop_green_icon
						: R.drawable.triming_righttop_gray_icon);
		ivTicket.setBackgroundResource(isUsable ? R.drawable.coupon_green_icon
				: R.drawable.coupon_gray_watermark_icon);
		cbSelect.setVisibility(isUsable ? View.VISIBLE : View.GONE);
		// An unusable ticket is always drawn unchecked even when its selected flag is true, so a
		// reused row never keeps an old check mark.
		cbSelect.setChecked(isUsable ? withdrawTicket.selected : false);
		tvNameVal.setText(withdrawTicket.nameVal);
		tvNameUnit.setText(withdrawTicket.nameUnit);
		tvDesc.setText(mContext.getString(R.string.withdraw_dead_line,
				withdrawTicket.desc));
		tvFreeTip
				.setTextColor(isUsable ? ContextCompat.getColor(mContext,
						R.color.withdraw_ticket_green_color) : ContextCompat
						.getColor(mContext, R.color.disable_color));
		tvNameVal
				.setTextColor(isUsable ? ContextCompat.getColor(mContext,
						R.color.withdraw_ticket_green_color) : ContextCompat
						.getColor(mContext, R.color.disable_color));
		tvNameUnit
				.setTextColor(isUsable ? ContextCompat.getColor(mContext,
						R.color.withdraw_ticket_green_color) : ContextCompat
						.getColor(mContext, R.color.disable_color));
		// Description and date use the regular text color when the ticket is usable, while the
		// value, unit and free tip use the ticket green.
		tvDesc.setTextColor(isUsable ? ContextCompat.getColor(mContext,
				R.color.ui_C) : ContextCompat
				.getColor(mContext, R.color.disable_color));
		tvDate.setTextColor(isUsable ? ContextCompat.getColor(mContext,
				R.color.ui_C) : ContextCompat
				.getColor(mContext, R.color.disable_color));

		// Types 1 and 2 use different date format strings. Both get the effective date, a hyphen
		// and the expired date. Any other type sets no date text, so a reused row keeps whatever
		// text it last showed.
		if(withdrawTicket.type == 1){//现金红包有效期
			tvDate.setText(mContext.getString(R.string.red_packet_effect_date,
					withdrawTicket.effectiveDate + "-" + withdrawTicket.expiredDate));
		}
		else if(withdrawTicket.type == 2){//免费提现券有效期
			tvDate.setText(mContext.getString(R.string.withdraw_free_time,
					withdrawTicket.effectiveDate + "-" + withdrawTicket.expiredDate));
		}

	}

}
