/*
 * Deferred task that shows the bottom popup again after the custom keyboard has opened or closed.
 * When the keyboard is up, the popup is placed above it, the window is dimmed, and the all-amount
 * button and submit header appear. When the keyboard is down, the popup sits at the bottom, the
 * window is restored and both views are hidden.
 */
package com.quatatec.finance.ui.factoring;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

class KeyBoardPopupRunnable implements Runnable {
    final KeyBoardStateListener owner;

    /**
     * The keyboard state passed to KeyBoardStateListener: true when it was just shown, false when
     * it was hidden.
     */
    final boolean state;

    KeyBoardPopupRunnable(KeyBoardStateListener owner, boolean state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {

        // Does nothing once the activity is finishing, so no popup is shown on a closing window.
        if (!owner.owner.isFinishing()) {
            // If the container is missing or its content is hidden, the popup stays dismissed and
            // only the dimming is undone.
            if (owner.owner.getBaseViewContainer() != null && owner.owner.getBaseViewContainer().isContentVisible()) {
                if (state) {
                    // With BOTTOM gravity the y offset counts up from the bottom edge, so an
                    // offset of the keyboard height places the popup just above the keyboard.
                    owner.owner.popupWindow.showAtLocation(owner.owner.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, owner.owner.amountInput.getKeyBoardHeight());
                    owner.owner.dimWindow();
                    owner.owner.allMadeButton.setVisibility(View.VISIBLE);
                    owner.owner.bottomSubmitHeadLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.owner.popupWindow.showAtLocation(owner.owner.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
                    owner.owner.restoreWindow();
                    owner.owner.allMadeButton.setVisibility(View.GONE);
                    owner.owner.bottomSubmitHeadLayout.setVisibility(View.GONE);
                }
            } else {
                owner.owner.restoreWindow();
            }
        }
    }
}
