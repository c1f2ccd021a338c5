package com.quatatec.finance.ui.financial.detail;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyBoardStateListener implements XNKeyBoardEditText.OnKeyBoardStateListener {
    final FixInvestDetailActivity owner;

    KeyBoardStateListener(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onKeyBoardState(final boolean isShow) {
        owner.popupWindow.dismiss();
        // The popup is dismissed at once and re-shown 10 ms later by KeyBoardShowRunnable with the
        // offset for the new state.
        owner.handler.postDelayed(new KeyBoardShowRunnable(this, isShow), 10L);
    }
}
