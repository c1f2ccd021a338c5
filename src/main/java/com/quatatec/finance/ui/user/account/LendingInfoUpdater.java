/*
 * Runnable that copies a lending-info response onto an AccountLendingFragment. It writes the
 * formatted total earnings, the register time when present, and the item list to the adapter. It
 * writes the fragment's views and adapter directly, so it must run on the UI thread after they
 * exist, with response.data set.
 */
package com.quatatec.finance.ui.user.account;

import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccountLendingsInfo;
import com.quatatec.finance.utils.FormatUtils;

class LendingInfoUpdater implements Runnable {
	final AccountLendingFragment fragment;
	final Response<UserAccountLendingsInfo> response;
	
	LendingInfoUpdater(AccountLendingFragment fragment,
	                  Response<UserAccountLendingsInfo> response) {
		this.fragment = fragment;
		this.response = response;
	}
	
	@Override
	public void run() {
		fragment.earnMoneyText.setText(fragment.mActivity.getString(R.string.user_monthly_remain_amount,
				FormatUtils.formatSignedCurrency(true, response.data.totalEarnings, true, false)));
		// An empty or null register time keeps whatever the view already shows.
		if (!TextUtils.isEmpty(response.data.registerTime)) {
			fragment.registDateText.setText(response.data.registerTime);
		}
		fragment.adapter.setItems(response.data.items);
	}
}
