/*
 * Builds the withdraw page inside the base view container. It inflates the content layout and
 * supplies a custom title bar with back and help listeners, and returns null for the error,
 * container and outside views. Init subscribes the activity to the event bus, shows the loading
 * state, creates the loading dialog helper, binds views, registers the deposit receiver and
 * requests withdraw info. A refresh repeats the request.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

import org.greenrobot.eventbus.EventBus;

class WithdrawViewCallback implements IBaseViewCallback {
	final WithdrawActivity activity;

	WithdrawViewCallback(final WithdrawActivity activity1) {
		activity = activity1;
	}

	public View createErrorView(final ViewGroup viewGroup) {
		return null;
	}

	public boolean needParentPullScrollView() {
		return true;
	}

	public View onCreateContentContainer(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		return null;
	}

	public View onCreateContentView(final LayoutInflater inflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		// Inflates with the activity's own inflater instead of the one passed in, and with no
		// parent.
		final ViewGroup activityView = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.activity_withdraw_new, null);
		activity.getBaseViewContainer().setPullRefreshEnabled(false);
		return activityView;
	}

	public View onCreateOutsideContentView(
			final ContentViewType contentViewType,
			final LayoutInflater layoutInflater, final ViewGroup viewGroup,
			final Bundle bundle) {
		return null;
	}

	public View onCreateTitle(final ViewGroup titleContainer) {
		final View titleView = LayoutInflater.from(activity).inflate(
				R.layout.layout_withdraw_titlebar, titleContainer);
		final TextView textView = (TextView) titleView
				.findViewById(R.id.titlebar_tv_left);
		textView.setOnClickListener(new TitleBackClickListener(this));
		final ImageView rightImg = (ImageView) titleView
				.findViewById(R.id.titlebar_iv_right);
		rightImg.setOnClickListener(new TitleHelpClickListener(this));
		// The page title is stored only when page data exists, and the title bar is returned
		// either way.
		if (activity.mPageData != null)
			activity.mPageData.titleName = activity
					.getString(R.string.account_withdraw);
		return titleView;
	}

	public void onInit(final View rootView) {
		EventBus.getDefault().register(activity.mActivity);
		activity.getBaseViewContainer().showLoading();
		// The helper must exist before a submit, because the withdraw dialog listener shows it
		// when the user confirms.
		activity.mLoadingDialog = new LoadingHelper();
		activity.bindViews(rootView);
		activity.registerDepositReceiver();
		activity.requestWithdrawInfo();
	}

	public void onRefreshData(final int requestType) {
		// Only request type 0 shows the full loading state, and other types refresh without it.
		if (requestType == 0) {
			activity.getBaseViewContainer().showLoading();
		}
		activity.requestWithdrawInfo();
	}
}
