/*
 * Supplies the withdraw screen's content. It inflates the layout, puts each child view into the
 * activity's package-private fields and hooks the submit button to the activity's listener. It
 * then starts the first load; later refreshes re-run the pre-withdraw query.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class MonthlyWithdrawViewCallback extends AbstractViewCallback {
	final MonthlyWithdrawActivity activity;

	MonthlyWithdrawViewCallback(MonthlyWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = View.inflate(activity.mActivity,
				R.layout.activity_monthly_project_withdraw, null);
		return contentView;
	}

	@Override
	public void onInit(View contentView) {
		// Every view field is set before initData and the first request, so bindData and
		// checkInput later find them assigned.
		activity.totalAmountView = (TextView) contentView
				.findViewById(R.id.tv_total_amount);
		activity.amountInput = (XNInputRelativeLayout) contentView
				.findViewById(R.id.edit_input_amount);
		activity.tradePwdInput = (XNInputRelativeLayout) contentView
				.findViewById(R.id.edit_input_tran_pwd);
		activity.dateTipView = (TextView) contentView
				.findViewById(R.id.tv_tip_date);
		activity.explainView = (TextView) contentView
				.findViewById(R.id.tv_tip_explain);
		activity.titleTipView = (TextView) contentView
				.findViewById(R.id.tv_tip_title);
		activity.submitButton = (Button) contentView
				.findViewById(R.id.btn_submit);
		activity.submitButton.setOnClickListener(activity.submitClickListener);
		activity.remainAmountView = (TextView) contentView
				.findViewById(R.id.tv_remain_amount);
		activity.getBaseViewContainer().setPullRefreshEnabled(true);

		// When initData finds no product item, it has already finished the activity and no request
		// is made.
		if (activity.initData()) {
			onRefreshData(0);
		}
	}

	@Override
	public void onRefreshData(int fromType) {
		// A fromType of 0, the first load, swaps in the full loading view. Any other value
		// requests again without it, over the current content.
		if (fromType == 0) {
			activity.getBaseViewContainer().showLoading();
		}
		activity.requestPreData();
	}

	@Override
	public boolean needParentPullScrollView() {
		return true;
	}

}
