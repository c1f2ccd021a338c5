/*
 * Handles the two buttons of the authentication dialog shown by ConfirmOrderCashFragment2: button
 * id 1 only records a click, and button id 2 records a click and opens the XN authentication
 * screen.
 */
package com.quatatec.finance.ui.ordercash;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;

class AuthDialogClickListener implements DialogInterface.OnClickListener {

	final ConfirmOrderCashFragment2 fragment;

	AuthDialogClickListener(ConfirmOrderCashFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		switch (buttonId) {
		case 1: {
			ClickStatistics.recordClick("91023");
			break;
		}
		case 2: {
			ClickStatistics.recordClick("91022");
			// The fragment's hosting activity is the launch context.
			PayAuthActivity.startWithAccountType(fragment.mActivity, "XN");
			break;
		}
		}
	}

}
