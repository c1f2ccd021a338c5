/*
 * Lists cashable orders. convert hands each OrderCashInfoItemWrap to bindItem, which fills in the
 * figures and attaches per-row click listeners. Those listeners call back into this adapter: the
 * name toggles the wrap's isChecked flag, the day count opens an OrderCashTimePopup whose confirm
 * recalculates the item and calls onDataChanged, and the time title shows a help dialog. The wraps
 * hold all row state and are changed in place, and both paths notify the optional
 * OrderCashChangeListener.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.OrderCashInfo;
import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.ordercash.OrderCashTimePopup;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class OrderCashAdapter2 extends CommonAdapter {

	/**
	 * Implemented by the list's owner; it fires after a check toggle or a recalculation.
	 */
	public interface OrderCashChangeListener {
		public void onChanged();
	}

	private OrderCashChangeListener changeListener;

	public OrderCashAdapter2(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	/**
	 * Used after a recalculation: rebinds every row, then tells the listener.
	 */
	public void onDataChanged() {
		notifyDataSetChanged();
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	public void setChangeListener(OrderCashChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * 绑定数据
	 */
	protected void bindItem(ViewHolder holder, OrderCashInfoItemWrap bean, int postion) {
		final OrderCashInfoItemWrap packedInfo = bean;
		OrderCashInfo.OrderCashItem cashItem = packedInfo.orderCashItem;
		TextView mCashNameTv = (TextView) holder.getView(R.id.tv_name);
		TextView mCashFeeTv = (TextView) holder.getView(R.id.tv_fee);
		TextView mCashableAmountTv = (TextView) holder.getView(R.id.tv_cashable_amount);
		TextView mExtraEarningTv = (TextView) holder.getView(R.id.tv_extra_earning);
		TextView mExtraEarningTipTv = (TextView) holder.getView(R.id.order_cash_extra_earning_tv);
		TextView mSubscribeTimeTv = (TextView) holder.getView(R.id.tv_cash_time);
		TextView mInvestAmountExtTv = (TextView) holder.getView(R.id.tv_invest_amount);
		TextView mEarningTv = (TextView) holder.getView(R.id.tv_cash_earning);

		mCashNameTv.setText(cashItem.name);
		// A fee of zero or below shows the free text instead of an amount: cashedFee 0 shows
		// free_text, while 3.5 shows order_cash_free with 3.5 formatted.
		mCashFeeTv.setText(cashItem.cashedFee <= 0 ? mContext
				.getString(R.string.free_text) : mContext
				.getString(R.string.order_cash_free, FormatUtils
						.formatCurrency(true, cashItem.cashedFee)));
		mCashableAmountTv.setText(FormatUtils.formatCurrency(true,
				cashItem.cashableAmount));
		mExtraEarningTv.setText(FormatUtils.formatCurrency(true,
				cashItem.extraEarning));

		if (cashItem.extraEarning > 0) {
			mExtraEarningTv.setVisibility(View.VISIBLE);
			mExtraEarningTipTv.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps these views' space in the row layout when there is
			// no extra earning.
			mExtraEarningTv.setVisibility(View.INVISIBLE);
			mExtraEarningTipTv.setVisibility(View.INVISIBLE);
		}

		mSubscribeTimeTv.setText(mContext.getString(
				R.string.order_cash_subscribe_day,
				String.valueOf(cashItem.subscribeDay)));
		mInvestAmountExtTv.setText(mContext.getString(R.string.amount_yuan,
				FormatUtils.formatCurrency(true, packedInfo.investAmount)));
		
		mEarningTv.setText(mContext.getResources().getString(R.string.amount_yuan,FormatUtils.formatCurrency(true, cashItem.earning)));

		// New listeners are made on each bind so that each one holds the wrap of the row being
		// bound, even when a recycled view now shows another item.
		mCashNameTv.setOnClickListener(new OrderCashTitleClickListener(this, packedInfo));
		mSubscribeTimeTv.setOnClickListener(new OrderCashSubscribeClickListener(this, packedInfo));
		holder.getView(R.id.fixed_tv_order_cash_time_title).setOnClickListener(
				new OrderCashHelpClickListener(this));
		
		// The check state is drawn as the left compound drawable of the name text.
		updateCheckIcon(mCashNameTv, packedInfo.isChecked);
	}

	/**
	 * Flips the flag on the wrap and redraws only this row's icon, without notifyDataSetChanged; v
	 * must be the TextView that carries the icon.
	 */
	void toggleChecked(View v, final OrderCashInfoItemWrap packedInfo) {
		TextView iconTv = (TextView) v;
		packedInfo.isChecked = !packedInfo.isChecked;
		
		updateCheckIcon(iconTv, packedInfo.isChecked);
		
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	private void updateCheckIcon(TextView iconTv, boolean isChecked) {
		if (isChecked) {
			Drawable d = ContextCompat.getDrawable(mContext,
					R.drawable.fixed_ic_green_radiobutton_checked);
			
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without them the icon has zero size.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			iconTv.setCompoundDrawables(d, null, null, null);
		} else {
			Drawable d = ContextCompat.getDrawable(mContext,
					R.drawable.fixed_ic_green_radiobutton_normal);
			
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			iconTv.setCompoundDrawables(d, null, null, null);
		}
	}

	void showCashTimePopup(final OrderCashInfoItemWrap packedInfo) {
		final OrderCashInfo.OrderCashItem cashItem = packedInfo.orderCashItem;
		// The casts require the adapter to have been built with an Activity context; any other
		// Context throws ClassCastException here.
		final OrderCashTimePopup popup = new OrderCashTimePopup((Activity)mContext, packedInfo);
		
		popup.show(((Activity)mContext).getWindow().getDecorView());
		
		// The confirm listener receives the wrap, its orderCashItem as it is now, and the popup it
		// reads fees from.
		popup.setOnSureClickListener(new OrderCashSureListener(this, packedInfo, cashItem, popup));
	}

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		bindItem(holder, (OrderCashInfoItemWrap)item, position);
	}
}
