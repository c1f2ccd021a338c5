/*
 * The delayed second step of a keyboard change. If the activity is alive and the window exists, it
 * re-shows the popup through setInputVisible while the BaseActivity container content is visible.
 * Otherwise it only restores the window's full alpha. The activity must be a BaseActivity.
 */
package com.quatatec.finance.business.detail;

import com.quatatec.finance.ui.BaseActivity;

class KeyboardStateRunnable implements Runnable {
    final boolean keyboardShown;
    final KeyboardStateHandler listener;

    KeyboardStateRunnable(KeyboardStateHandler listener, boolean keyboardShown) {
        super();
        this.listener = listener;
        this.keyboardShown = keyboardShown;

    }

    @Override
    public void run() {
        if (listener.popup.activity != null && !listener.popup.activity.isFinishing() && listener.popup.popupWindow != null) {
            if (((BaseActivity) listener.popup.activity).getBaseViewContainer() != null && ((BaseActivity) listener.popup.activity).getBaseViewContainer().isContentVisible()) {
                listener.popup.setInputVisible(keyboardShown);
            } else {
                listener.popup.restoreWindowAlpha();
            }
        }
    }

}
