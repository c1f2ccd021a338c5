/*
 * Keyboard state callback that dismisses the bottom popup at once. It then posts a
 * KeyBoardPopupRunnable on the activity's handler, 10 ms later, to show the popup again for the
 * new state.
 */
package com.quatatec.finance.ui.factoring;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyBoardStateListener implements XNKeyBoardEditText.OnKeyBoardStateListener {
	final FixedFactoringDetailActivity owner;

	KeyBoardStateListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onKeyBoardState(boolean state) {
		// 先关闭弹窗，稍后按键盘状态重新显示
		owner.popupWindow.dismiss();
		owner.handler.postDelayed(new KeyBoardPopupRunnable(this, state), 10L);
	}
}
