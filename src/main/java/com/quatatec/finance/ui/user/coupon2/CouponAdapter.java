/*
 * Binds rate coupon items to rows of item_comm_coupon_listview and handles each row's use button.
 * convert casts each item and hands it to bindCoupon, which fills the texts and then styles the
 * row by its couponState, so that only NOT_DEAL keeps the button and the active colors. A button
 * press goes through CouponUseClickListener to dismissWithDelay, which selects a tab, posts
 * BroadcastTabTask 150 ms later and finishes the hosting activity.
 */
package com.quatatec.finance.ui.user.coupon2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class CouponAdapter extends CommonAdapter {

	public CouponAdapter(Context context) {
		super(context, R.layout.item_comm_coupon_listview);
	}

	/**
	 * Does nothing when there is no context. The context must be an Activity because it is cast
	 * and finished, which is why RateCouponListFragment builds the adapter with its activity. The
	 * broadcast is posted before finish is called and runs 150 ms later.
	 */
	final void dismissWithDelay() {
		if (mContext != null) {
			PageController.selectTabAnimated(200, false);
			CouponAdapter adapter = this;
			HandlerUtils.postDelayed(new BroadcastTabTask(adapter), 150L);
			Activity activity = (Activity) this.mContext;
			activity.finish();
		}
	}

	// Drops the fractional part when it parses to zero
	private void setRateText(TextView coupon, String cycle) {
		// Example: "5.00" splits into "5" and "00", and the second part parses to 0, so "5" is
		// shown. "5.50" gives 50 and is shown unchanged, and text without a dot is also shown as
		// is.
		String[] parts = cycle.split("\\.");
		String result = cycle;
		if (parts.length > 1) {
			int length = NumberParser.parseInt(parts[1]);
			if (length == 0) {
				result = parts[0];
			}
		}
		coupon.setText(result);
	}

	/**
	 * Callers pass isNotDeal here, so true means an unused coupon drawn in my_coupon_blue, and
	 * every other state gets disable_color.
	 */
	private void setPrimaryColor(TextView textView, boolean isDeal) {
		if (isDeal) {
			textView.setTextColor(mContext.getResources().getColor(R.color.my_coupon_blue));
		} else {
			textView.setTextColor(mContext.getResources().getColor(R.color.disable_color));
		}
	}

	/**
	 * Follows the same rule as setPrimaryColor for the detail lines, using ui_C for an unused
	 * coupon.
	 */
	private void setSecondaryColor(TextView textView, boolean isDeal) {
		if (isDeal) {
			textView.setTextColor(mContext.getResources().getColor(R.color.ui_C));
		} else {
			textView.setTextColor(mContext.getResources().getColor(R.color.disable_color));
		}
	}

	protected void bindCoupon(ViewHolder holder, RateCouponListBean.RateCouponItem rateCouponItem, int position) {
		TextView tvName = (TextView) holder.getView(R.id.tv_name);
		TextView tvPrefix = (TextView) holder.getView(R.id.tv_prefix);
		TextView tvRateValue = (TextView) holder.getView(R.id.tv_rate_value);
		TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);
		TextView tvIns = (TextView) holder.getView(R.id.tv_ins);
		Button btnDo = (Button) holder.getView(R.id.btn_do);
		btnDo.setBackgroundResource(R.drawable.selector_transparent_to_blue_corners_5);
		btnDo.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_to_blue));

		// A new listener is made on each bind, and it does not depend on position or item, so
		// every row's button leads to the same dismissWithDelay.
		btnDo.setOnClickListener(new CouponUseClickListener(this));

		TextView tvProperItem = (TextView) holder.getView(R.id.tv_proper_item);
		TextView tvCondition = (TextView) holder.getView(R.id.tv_condition);
		TextView tvEffectDate = (TextView) holder.getView(R.id.tv_effectDate);
		TextView tvComefrom = (TextView) holder.getView(R.id.tv_comefrom);
		View vTrimming = holder.getView(R.id.v_trimming);
		ImageView ivStateIcon = (ImageView) holder.getView(R.id.iv_state_icon);

		tvName.setVisibility(View.VISIBLE);
		tvName.setText(mContext.getString(R.string.ratecoupon_name));
		tvPrefix.setVisibility(View.VISIBLE);
		// The formatted rate goes through setRateText, which drops a fractional part that parses
		// to zero.
		setRateText(tvRateValue, FormatUtils.formatCurrency(true, rateCouponItem.interestRate));
		tvUnit.setText("%");
		tvIns.setVisibility(View.VISIBLE);
		tvIns.setText(mContext.getString(R.string.coupon_ins, rateCouponItem.range));
		tvProperItem.setText(mContext.getString(R.string.red_packet_dead_line, rateCouponItem.deadLineText));
		// The condition line is hidden when minInvestAmountText is null or empty, but its text is
		// still set.
		tvCondition.setVisibility(TextUtils.isEmpty(rateCouponItem.minInvestAmountText)?View.GONE:View.VISIBLE);
		tvCondition.setText(mContext.getString(R.string.user_financial_coupon_conditions, rateCouponItem.minInvestAmountText));
		tvEffectDate.setText(mContext.getString(R.string.red_packet_effect_date, rateCouponItem.effectBeginDate + "~" + rateCouponItem.effectEndDate));
		tvComefrom.setText(mContext.getString(R.string.red_packet_come_from, rateCouponItem.source));

		int state = rateCouponItem.couponState;
		boolean isNotDeal = RateCouponListBean.RateCouponItem.RateCouponState.NOT_DEAL == state;
		boolean isExchanged = RateCouponListBean.RateCouponItem.RateCouponState.DEAL == state;
		boolean isOutDate = RateCouponListBean.RateCouponItem.RateCouponState.OUT_DATE == state;

		// Both branches set visibility explicitly, so the result does not depend on what the view
		// held before.
		if (isNotDeal) {
			btnDo.setVisibility(View.VISIBLE);
		} else {
			btnDo.setVisibility(View.GONE);
		}

		vTrimming.setBackgroundResource(isNotDeal ? R.drawable.rate_coupon_top_bg : R.drawable.rate_coupon_top_bg_disable);
		setPrimaryColor(tvName, isNotDeal);
		setPrimaryColor(tvPrefix, isNotDeal);
		setPrimaryColor(tvRateValue, isNotDeal);
		setPrimaryColor(tvUnit, isNotDeal);
		setPrimaryColor(tvIns, isNotDeal);
		setSecondaryColor(tvProperItem, isNotDeal);
		setSecondaryColor(tvCondition, isNotDeal);
		setSecondaryColor(tvEffectDate, isNotDeal);
		setSecondaryColor(tvComefrom, isNotDeal);

		// DEAL and OUT_DATE each show their own icon, while NOT_DEAL and any unrecognised state
		// hide it.
		if (isExchanged) {
			ivStateIcon.setVisibility(View.VISIBLE);
			ivStateIcon.setBackgroundResource(R.drawable.exchanged_icon);
		} else if (isOutDate) {
			ivStateIcon.setVisibility(View.VISIBLE);
			ivStateIcon.setBackgroundResource(R.drawable.exchange_outofday_icon);
		} else {
			ivStateIcon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void convert(ViewHolder holder, Object item,
							  final int position) {
		// Items must be RateCouponItem, and anything else fails with ClassCastException. position
		// is passed on, but bindCoupon does not use it.
		RateCouponListBean.RateCouponItem coupon = (RateCouponListBean.RateCouponItem) item;
		bindCoupon(holder, coupon, position);
	}

}
