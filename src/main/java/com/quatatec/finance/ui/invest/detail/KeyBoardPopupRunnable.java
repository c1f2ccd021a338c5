/*
 * Shows the popup again at the bottom centre of the project detail layout after a keyboard change.
 * When the keyboard is up the popup is offset by the keyboard height, and the background is dimmed
 * or restored to match.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.Gravity;

class KeyBoardPopupRunnable implements Runnable {
  final KeyBoardPopupListener owner;
  final boolean keyBoardVisible;

  KeyBoardPopupRunnable(KeyBoardPopupListener owner, boolean keyBoardVisible) {
    this.owner = owner;
    this.keyBoardVisible = keyBoardVisible;
  }

  @Override public void run() {
    // The activity may have finished or the popup been cleared during the 10 ms delay, so both are
    // checked before either is used.
    if (!owner.owner.isFinishing() && owner.owner.popupWindow != null) {
      if (owner.owner.getBaseViewContainer() != null && owner.owner.getBaseViewContainer().isContentVisible()) {
        if (keyBoardVisible) {
          owner.owner.popupWindow.showAtLocation(owner.owner.projectDetailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
              -1, owner.owner.inputPanel.getInputView().getKeyBoardHeight());
          owner.owner.dimBackground();
        } else {
          owner.owner.popupWindow.showAtLocation(owner.owner.projectDetailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
          owner.owner.restoreBackground();
        }
      } else {
        // While the content is hidden the popup stays dismissed, and only the background is
        // restored.
        owner.owner.restoreBackground();
      }
    }
  }
}
