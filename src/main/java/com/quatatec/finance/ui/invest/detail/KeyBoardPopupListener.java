/*
 * On every keyboard show or hide, dismisses the owner's popup window and posts a
 * KeyBoardPopupRunnable that shows it again 10 ms later with the new state.
 */
package com.quatatec.finance.ui.invest.detail;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyBoardPopupListener implements XNKeyBoardEditText.OnKeyBoardStateListener {
  final InvestDetailActivity owner;

  KeyBoardPopupListener(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onKeyBoardState(boolean keybordVisible) {
    // Without a popup nothing is dismissed or posted.
    if (owner.popupWindow != null) {
      owner.popupWindow.dismiss();
      // re-show the popup shortly after the keyboard state changed
      owner.handler.postDelayed(new KeyBoardPopupRunnable(this, keybordVisible), 10);
    }
  }
}
