package com.quatatec.finance.ui.other;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the more page; it keeps the frame defaults.
 */
class MorePagePresenter extends FragmentPresenter {
    final MorePageFragment owner;

    MorePagePresenter(MorePageFragment owner) {
        this.owner = owner;
    }
}
