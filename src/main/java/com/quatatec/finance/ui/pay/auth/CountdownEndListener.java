/*
 * Receives the end of the SMS countdown for the verification screen and takes no action on it.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.quatatec.finance.widget.CountdownButton;

/**
 * 倒计时结束事件的监听器
 *
 */
class CountdownEndListener implements CountdownButton.ICountdownEndListener {

	final DepositAuthPayActivity activity;

	CountdownEndListener(DepositAuthPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountdownEnd(View v) {
		// 啥也不用干
	}

}
