package com.quatatec.finance.ui.tzdb;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the treasure record list: loads the first page when the list is shown empty.
 */
class TreasureFrameCallback extends FragmentPresenter {
    final UserInvestTreasureFragment fragment;

    TreasureFrameCallback(UserInvestTreasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Page 1 is requested only for an empty list with no request pending. Otherwise resume
        // sends nothing.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.requestPage(1);
        }
    }
}
