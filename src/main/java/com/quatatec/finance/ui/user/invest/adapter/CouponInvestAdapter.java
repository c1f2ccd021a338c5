/*
 * Binds each coupon investment to a row of the coupon investment tab. convert casts the generic
 * item and hands it to bindCouponItem. bindCouponItem fills the name, status, two amount columns
 * with their titles, the value date, the term and the expiry date. It then attaches a click
 * listener that opens the item's detail page.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserCouponBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class CouponInvestAdapter extends CommonAdapter {
	public CouponInvestAdapter(Context context) {
		super(context, R.layout.item_user_coupon_tabinvest);
		mContext = context;
	}

    /**
     * A null holder or item returns before anything is set, so a reused row keeps its previous
     * texts and listener.
     */
    protected void bindCouponItem(final ViewHolder holder, final UserCouponBean.UserCouponInvestItem item, int position) {
		if (holder == null || item == null) {
			return;
		}
		
		// 产品名称
		final TextView nameView = holder.getView(R.id.tv_product_name);
		nameView.setText(item.name);
		// 状态
		final TextView statusView = holder.getView(R.id.tv_status_name);
		statusView.setText(item.statusText);
		// 到期未收券本金
		final TextView expectEarnView = holder.getView(R.id.tv_expect_earn);
		final TextView title1stView = holder.getView(R.id.tv_title_1st);
		title1stView.setText(mContext.getString(R.string.due_in_coupon_principal));
		// The numeric holding amount is turned into a string by appending "" and then formatted.
		// The result fills the single argument of the money string resource; the same pattern is
		// used for the interest column below.
		expectEarnView.setText(mContext.getString(R.string.text_util_buy_money, 
				FormatUtils.formatNumberString(item.holdingMoney + "")));
		// 待收利息
		final TextView rewardView = holder.getView(R.id.tv_rate_reward);
		final TextView title2ndView = holder.getView(R.id.tv_title_2st);
		title2ndView.setText(mContext.getString(R.string.due_in_interest_title));
		rewardView.setText(mContext.getString(R.string.text_util_buy_money, 
				FormatUtils.formatNumberString(item.expectEarning + "")));
		// 起息日
		final TextView valueDateView = holder.getView(R.id.tv_value_date);
		valueDateView.setText(item.bearingDay);
		// 项目期限
		final TextView projectTermView = holder.getView(R.id.tv_project_term);
		projectTermView.setText(item.term);
		// 到期日
		final TextView expireDateView = holder.getView(R.id.tv_expire_date);
		expireDateView.setText(item.expiredDay);
		
		// A new listener is made on every bind, so a recycled row always opens the page of the
		// item it now shows.
		holder.getConvertView().setOnClickListener(new CouponInvestItemClickListener(this, item));
	}

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		// Every item in the list must be a UserCouponInvestItem, or this cast throws
		// ClassCastException.
		bindCouponItem(holder, (UserCouponBean.UserCouponInvestItem)item, position);
	}

}
