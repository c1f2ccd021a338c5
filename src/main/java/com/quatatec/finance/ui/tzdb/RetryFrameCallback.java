package com.quatatec.finance.ui.tzdb;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the prize record list: loads the first page when the list is shown empty.
 */
class RetryFrameCallback extends FragmentPresenter {
    final UserPrizeRecordFragment fragment;

    RetryFrameCallback(UserPrizeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Reloads only when the list is empty and no request is in flight. Resuming with rows
        // shown sends nothing.
        if (fragment.prizeAdapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.requestPage(1);
        }
    }
}
