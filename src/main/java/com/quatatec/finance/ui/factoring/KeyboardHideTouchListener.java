/*
 * Touch listener that hides the custom keyboard whenever the page root is touched.
 */
package com.quatatec.finance.ui.factoring;

import android.view.MotionEvent;
import android.view.View;

/* 操作整个界面时，软键盘隐藏 */
class KeyboardHideTouchListener implements View.OnTouchListener {
	final FactoringDetailPage owner;

	KeyboardHideTouchListener(FactoringDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Null-checked, so a touch before the amount input exists does nothing.
		if (owner.host.amountInput != null) {
			owner.host.amountInput.hideKeyBoard();
		}
		// Returning false leaves the event unconsumed, so the touched views still handle it as
		// usual.
		return false;
	}
}
