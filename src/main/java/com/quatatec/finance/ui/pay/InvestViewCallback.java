/*
 * Builds and starts the current-invest page for the base view container. It supplies only the
 * content view, returns null for the error, container, outside and title views, and turns off pull
 * scrolling and pull refresh. Creating the content sets the title from the product name, inflates
 * the layout and lets the activity bind its views. Init registers the user listener, fills in any
 * preset amount and requests the project detail, and a refresh repeats that request.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;

class InvestViewCallback implements IBaseViewCallback {
	final CurrentInvestActivity activity;

	InvestViewCallback(final CurrentInvestActivity activity1) {
		activity = activity1;
	}

	public View createErrorView(final ViewGroup viewGroup) {
		return null;
	}

	public boolean needParentPullScrollView() {
		return false;
	}

	public View onCreateContentContainer(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		return null;
	}

	public View onCreateContentView(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		final String projectName = activity.productName == null ? ""
				: activity.getString(R.string.current_invest_title,
						activity.productName);
		activity.getBaseViewContainer().setCenterTitle(projectName);
		activity.getBaseViewContainer().setPullRefreshEnabled(false);

		final ViewGroup contentView = (ViewGroup) layoutInflater.inflate(
				R.layout.activity_current_financial_invest, null);
		activity.bindViews(contentView);

		return contentView;
	}

	public View onCreateOutsideContentView(
			final ContentViewType contentViewType,
			final LayoutInflater layoutInflater, final ViewGroup viewGroup,
			final Bundle bundle) {
		return null;
	}

	public View onCreateTitle(final ViewGroup viewGroup) {
		return null;
	}

	public void onInit(final View rootView) {
		AccountManager.getInstance()
				.addUserInfoListener(activity.userListener);
		// A value of -1.0 means there is no preset amount. Otherwise the amount is cast to int, so
		// 1500.75 is shown as 1500.
		if (activity.investAmount != -1.0) {
			activity.amountInput.setText("" + (int) activity.investAmount);
		}
		activity.amountInput.showBottomLine(false);
		activity.requestProjectDetail(true);
	}

	public void onRefreshData(final int requestType) {
		activity.requestProjectDetail(true);
	}
}
