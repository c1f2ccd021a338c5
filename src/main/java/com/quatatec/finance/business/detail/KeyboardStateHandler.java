/*
 * Responds to keyboard show and hide events from the popup's edit text. It dismisses the popup if
 * it is showing, then posts a KeyboardStateRunnable 10 ms later on the popup's handler. It does
 * nothing until show() has created the window.
 */
package com.quatatec.finance.business.detail;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyboardStateHandler implements XNKeyBoardEditText.OnKeyBoardStateListener {
    final BottomInputPopup popup;

    KeyboardStateHandler(BottomInputPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onKeyBoardState(boolean isVisible) {
        if (this.popup.popupWindow != null) {
            if (this.popup.isWindowAttachable(this.popup.activity, this.popup.popupWindow)) {
                this.popup.popupWindow.dismiss();
            }

            this.popup.handler.postDelayed(new KeyboardStateRunnable(this, isVisible), 10L);
        }

    }
}
