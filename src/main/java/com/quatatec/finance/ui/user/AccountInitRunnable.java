/*
 * Creates a fresh overlay manager on the fragment and attaches an overlay to its activity with the
 * refresh listener.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.utils.OverlayManager;

class AccountInitRunnable implements Runnable {
    final AccountPageFragment fragment;
    AccountInitRunnable(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Each run replaces progressHelper, and TipClickListener detaches only through whichever
        // manager is current.
        fragment.progressHelper = new OverlayManager();
        fragment.progressHelper.attachOverlay(fragment.mActivity, fragment.refreshListener);
    }
}
