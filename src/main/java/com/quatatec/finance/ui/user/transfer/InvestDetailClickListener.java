/*
 * Handles clicks for EarnwayInvestFragment, including its error view, title-bar right text,
 * earnings row and products entry, and picks the next screen by view id and investment type. It
 * reads the fragment's investType, activity and earnwayProduct directly, and wraps each click in
 * NetworkBench enter and exit events.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.invest.UserMonthlyProjectRecordActivity;

@NBSInstrumented
class InvestDetailClickListener implements View.OnClickListener {

	final EarnwayInvestFragment fragment;

	InvestDetailClickListener(EarnwayInvestFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View view) {
        // The enter event is paired with the exit call after the switch, which every case reaches.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
		switch (id) {
		// Error view tap reloads page 0.
		case R.id.layout_error:
			fragment.onRefreshData(0);
			break;
		// Case-insensitive: "MMN" opens the monthly record screen with request code 2; every other
		// type opens InvestRecordActivity.
		case R.id.titlebar_tv_right:
			// 投资记录
			if ("MMN".equalsIgnoreCase(fragment.investType)) {
				UserMonthlyProjectRecordActivity.startForResult(fragment.mActivity, null, 2);
			} else {
				InvestRecordActivity.start(fragment.mActivity);
			}
			break;
		case R.id.ll_yesterday_earn:
			// 总收益明细; before any response earnwayProduct is null and this click is ignored.
			if (fragment.earnwayProduct == null) {
				break;
			}
			// "MMN" opens the earnings screen with TYPE_TOTAL; other types open EarnDetailActivity
			// with the type.
			if ("MMN".equalsIgnoreCase(fragment.investType)) {
				EarningsDetailActivity.start(fragment.getActivity(), fragment.earnwayProduct.totalEarning, EarningsDetailFragment.TYPE_TOTAL);
			} else {
				EarnDetailActivity.start(fragment.mActivity, fragment.earnwayProduct.totalEarning, fragment.investType);
			}
			break;
		case R.id.view_backed_products:
			// Records a fixed click statistic before navigating.
			ClickStatistics.recordClick("70025");
			BackedProductsActivity.start(fragment.mActivity, fragment.investType);
			break;
		default:
			break;
		}
        NBSEventTraceEngine.onClickEventExit();
    }
}
