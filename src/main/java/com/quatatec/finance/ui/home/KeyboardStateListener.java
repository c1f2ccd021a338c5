/*
 * Reacts when the amount field's keyboard shows or hides. It first calls
 * HandlerUtils.removeAllCallbacks, the same utility used to post offset retries and keyboard
 * hides, then applies the offset for the new state at once.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyboardStateListener implements XNKeyBoardEditText.OnKeyBoardStateListener {

    final PurchaseViewCallback owner;

    KeyboardStateListener( PurchaseViewCallback owner){
        this.owner = owner;
    }

    @Override
    public void onKeyBoardState(boolean isShow) {
        HandlerUtils.removeAllCallbacks();
        owner.setKeyboardOffset(isShow);
    }
}
