/*
 * Repositions the bottom popup after the keyboard state changes, and dims or restores the window
 * to match.
 */
package com.quatatec.finance.ui.financial.detail;

import android.view.Gravity;
import android.widget.FrameLayout;

class KeyBoardShowRunnable implements Runnable {
    final KeyBoardStateListener owner;
    final boolean isShow;

    KeyBoardShowRunnable(KeyBoardStateListener keyBoardStateListener, boolean show) {
        owner = keyBoardStateListener;
        isShow = show;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing, because the popup could not be shown on a
        // closing window.
        if (!owner.owner.isFinishing()) {
            // The popup is shown only while the content is visible; otherwise the window is just
            // restored.
            if (owner.owner.getBaseViewContainer() != null && owner.owner.getBaseViewContainer().isContentVisible()) {
                if (isShow) {
                    // The y offset is the keyboard height, so the popup sits directly above the
                    // custom keyboard.
                    owner.owner.popupWindow.showAtLocation(owner.owner.detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, owner.owner.inputController.getInputView().getKeyBoardHeight());
                    owner.owner.dimWindow();
                } else {
                    owner.owner.popupWindow.showAtLocation(owner.owner.detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, FrameLayout.LayoutParams.WRAP_CONTENT);
                    owner.owner.restoreWindow();
                }
            } else {
                owner.owner.restoreWindow();
            }
        }
    }
}
