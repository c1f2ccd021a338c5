package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the earnings history page; the page loads itself in onInit, so the frame adds nothing
 * to the default one.
 */
class EarningHistoryFrameCallback extends FragmentPresenter {
    /**
     * The fragment this frame belongs to; nothing here calls into it.
     */
    final UserCurrentEarningHistoryFragment owner;

    EarningHistoryFrameCallback(UserCurrentEarningHistoryFragment owner) {
        this.owner = owner;
    }
}
