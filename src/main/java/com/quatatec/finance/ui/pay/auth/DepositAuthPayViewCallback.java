/*
 * Builds the verification screen's views for the activity. It inflates the content and the title
 * bar, then in onInit wires the views, reads the launch extras, starts the countdown and fills the
 * SMS tip. It also requests tip config by tag, and the activity uses the reply as the bank tip
 * URL.
 */
package com.quatatec.finance.ui.pay.auth;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;

/**
 * 绑卡二次验证
 * 
 */
class DepositAuthPayViewCallback extends AbstractViewCallback {

	final DepositAuthPayActivity activity;

	DepositAuthPayViewCallback(DepositAuthPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_deposit_auth_pay_validate,
				null);
	}

	@Override
	public View onCreateTitle(ViewGroup parent) {
		// With a non-null parent, inflate attaches the bar and returns the parent, so the lookups
		// below search the parent.
		View titleView = LayoutInflater.from(activity).inflate(
				R.layout.layout_deposit_auth_pay_titlebar, parent);
		TextView backView = (TextView) titleView
				.findViewById(R.id.titlebar_tv_left);
		backView.setOnClickListener(new BackClickListener(this));
		ImageView tipView = (ImageView) titleView
				.findViewById(R.id.titlebar_iv_right);
		// Expands the tip icon's touch area by 15 dp on each side.
		int padding = DisplayUtils.dp2px(15);
		ColorUtils.expandTouchArea(tipView, padding, padding, padding, padding);
		tipView.setOnClickListener(new BankTipClickListener(this));
		return titleView;
	}

	@Override
	public void onInit(View contentView) {
		activity.initViews(contentView);
		// Must run before the reads of mobile and accountType below.
		activity.readIntentArgs();

		// 开始倒计时
		activity.countdownButton.startCountdown();
		activity.countdownButton
				.setCountDownEndListener(activity.countdownEndListener);

		String mobile = activity.mobile;
		// The 3-4-4 grouping applies only to a non-empty number; a null or empty one goes into the
		// tip string unchanged.
		if (!TextUtils.isEmpty(activity.mobile)) {
			mobile = FormatUtils.groupWithSpaces(activity.mobile, DepositAuthPayActivity.MASK_GROUPS);
		}

		String tip = activity.getString(R.string.auth_pay_send_sms_tip, mobile);
		activity.smsTipView.setText(Html.fromHtml(tip));

		activity.validateCodeInput.getInputView().addTextChangedListener(
				activity.inputWatcher);
		if ("NEO_DEPOSIT".equals(activity.accountType)) {
			activity.getBaseViewContainer().setCenterTitle(
					activity.getString(R.string.bind_net_lend_bank_card_title));
		} else {
			activity.getBaseViewContainer().setCenterTitle(
					activity.getString(R.string.bind_net_lend_bank_card_title));
		}

		// The reply is delivered to processDepositAuthPayConfig, which sets the URL that the tip
		// icon opens.
		AppTipEvents.postTagUpdate(DepositAuthPayActivity.TAG);
	}

}
