/*
 * Supplies the bank-control result layout and sets up the screen on init. Views are bound first.
 * The title bar then gets its center title, a right text that closes the screen through
 * BankControlCloseListener, and a hidden left text. initContent fills the content last.
 */
package com.quatatec.finance.ui.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class RegisterResultBankControlViewCallback extends AbstractViewCallback {
	final RegisterResultBankControlActivity activity;

	RegisterResultBankControlViewCallback(RegisterResultBankControlActivity registerResultActivity) {
		this.activity = registerResultActivity;
	}

	@Override
	public boolean needParentPullScrollView() {
		return true;
	}

	@Override
	public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.activity_register_result_bank_control, null);
	}

	@Override
	public void onInit(View view) {
		// Runs before initContent, which needs the views bound here.
		this.activity.bindViews(view);
        this.activity.getBaseViewContainer().setCenterTitle(this.activity.getString(R.string.user_register_result));
        this.activity.getBaseViewContainer().setRightText((CharSequence) this.activity.getString(R.string.user_regisetr_complete));
        // With the left text hidden, the right text is the title bar's only way out; system back
        // still works.
        this.activity.getBaseViewContainer().getLeftTextView().setVisibility(View.GONE);
        this.activity.getBaseViewContainer().getRightTextView().setOnClickListener(new BankControlCloseListener(this));
		this.activity.initContent();
	}
}
