/*
 * Binds ordinary and transfer investment items to rows of the investment tab. bindInvestItem fills
 * the name, padded status, holding amount, principal due, interest reward and expiry date. Status
 * then decides the reward title and whether the refund remark area and divider show. The whole row
 * opens the item's detail page, and convert casts each generic item before delegating.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserCommonAndTransferBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class InvestItemAdapter extends CommonAdapter {

	public InvestItemAdapter(Context context) {
		super(context, R.layout.item_comm_transfer_tabinvest);
		mContext = context;
	}

	/**
	 * A null holder or item returns early, leaving a reused row with its previous contents and
	 * listener.
	 */
	protected void bindInvestItem(final ViewHolder holder, final UserCommonAndTransferBean.InvestItem item, int position) {
		if (holder == null || item == null) {
			return;
		}
		
		// All views are looked up before any text is set. The divider is fetched separately inside
		// the status branch.
		final TextView nameView = holder.getView(R.id.tv_product_name);
		final TextView statusView = holder.getView(R.id.tv_status_name);
		final TextView holdingView = holder.getView(R.id.tv_hold_orig);
		final TextView collectPrincipalView = holder.getView(R.id.tv_due_in_principal);
		final TextView interestRewardsTitleView = holder.getView(R.id.tv_rate_reward_title);
		final TextView interestRewardsAmountView = holder.getView(R.id.tv_rate_reward);
		final TextView expiredDayView = holder.getView(R.id.tv_expire_date);
		final ViewGroup moreLayout = holder.getView(R.id.ll_more);
		final TextView refundRemarkView = holder.getView(R.id.tv_due_date);
		
		// 产品名称
		nameView.setText(item.name);
		// 出借状态
		statusView.setText(String.format("%s   ", item.statusText));
		// 持有金额
		holdingView.setText(mContext.getString(R.string.text_util_buy_money,
						FormatUtils.formatCurrency(true, item.holdingMoney)));
		// 待收本金
		collectPrincipalView.setText(mContext.getString(R.string.text_util_buy_money, 
				FormatUtils.formatNumberString(item.collectPrincipal + "")));
		// 利率奖励
		interestRewardsTitleView.setText(mContext.getString(R.string.amount_rate_reward));
		// The reward title is set to the default just above on every bind, so only status 0
		// replaces it below and no other status keeps an old title.
		interestRewardsAmountView.setText(mContext.getString(R.string.text_util_buy_money, 
				FormatUtils.formatNumberString(item.interestRewardsAmount + "")));
		// 到期日
		expiredDayView.setText(TextUtils.isEmpty(item.expiredDay) ? "- -" : item.expiredDay);
		
		// Status 0 changes the reward title and hides the more-info area and divider.
		// Every status sets the visibility, so a reused row shows its current item.
		if (item.status == 0) {
			interestRewardsTitleView.setText(mContext.getString(R.string.consult_amount_rate_reward));
			moreLayout.setVisibility(View.GONE);
			holder.getView(R.id.view_gap_divider).setVisibility(View.GONE);
		} else if (1 == item.status) { // 显示还款说明
			moreLayout.setVisibility(View.VISIBLE);
			// The refund remark is written only for status 1. Other statuses hide its area, so any
			// old text stays invisible.
			refundRemarkView.setText(item.refundRemark);
			holder.getView(R.id.view_gap_divider).setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
			holder.getView(R.id.view_gap_divider).setVisibility(View.GONE);
		}
		
		// A new listener per bind makes the row open the detail page of the item it currently
		// shows.
		holder.getConvertView().setOnClickListener(new InvestItemClickListener(this, item));
	}
	
	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		// Each item must be a UserCommonAndTransferBean.InvestItem, or this cast throws.
		bindInvestItem(holder, (UserCommonAndTransferBean.InvestItem)item, position);
	}
}
