/*
 * Fills redeemed-investment rows with the name, status, invested amount, refunded principal,
 * earnings, buy date and exit date. Each amount is concatenated into a string, formatted by
 * FormatUtils.formatNumberString, and placed into the text_util_buy_money template. Tapping a row
 * opens the item's detail page through RansomInvestClickListener, which reads this adapter's
 * mContext.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomMRNBean.RansomMRNInvestItem;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomInvestAdapter extends CommonAdapter<RansomMRNInvestItem> {

	public RansomInvestAdapter(Context context) {
		super(context, R.layout.item_comm_tabinvest_receive);
		// Sets mContext after super as well; bind and the row click listener both read it.
		this.mContext = context;
	}

	protected void bind(final ViewHolder holder, final RansomMRNInvestItem item,
			int position) {
		// A null holder or item returns early and leaves the row as it was.
		if(holder == null)
			return;
		if(item == null)
			return;
		
		TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
		TextView tvStatusName = (TextView) holder.getView(R.id.tv_status_name);
		TextView tvHoldOrig = (TextView) holder.getView(R.id.tv_hold_orig);
		TextView tvRepayAmount = (TextView) holder.getView(R.id.tv_repay_amount);
		TextView tvEarnAmount = (TextView) holder.getView(R.id.tv_earn_amount);
		TextView tvBuyTime = (TextView) holder.getView(R.id.tv_buy_time);
		TextView tvQuitTime = (TextView) holder.getView(R.id.tv_quit_time);
		View gapDivider = holder.getView(R.id.view_gap_divider);
		View linearMore = holder.getView(R.id.ll_more);

		// The divider and the more section of the shared layout are always hidden in this list.
		gapDivider.setVisibility(View.GONE);
		linearMore.setVisibility(View.GONE);

		tvProductName.setText(item.name);
		tvStatusName.setText(item.statusText);
		tvHoldOrig.setText(mContext.getString(R.string.text_util_buy_money,FormatUtils.formatNumberString(item.investAmount + "")));
		tvRepayAmount.setText(mContext.getString(R.string.text_util_buy_money,FormatUtils.formatNumberString(item.refundedPrincipal + "")));
		tvEarnAmount.setText(mContext.getString(R.string.text_util_buy_money,FormatUtils.formatNumberString(item.earning + "")));
		tvBuyTime.setText(item.investDate);
		// A null exit date shows the "- -" placeholder instead.
		tvQuitTime.setText(item.exitDate == null ? "- -" : item.exitDate);
		holder.getView(R.id.layout_item).setOnClickListener(new RansomInvestClickListener(this,item));
		
	}

	@Override
    protected void convert(ViewHolder holder, RansomMRNInvestItem item, int position) {
		bind(holder, item, position);
    }

}
