package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of a fund record tab: loads the first page the first time the tab is shown.
 */
class RecordTabListLoader extends FragmentPresenter {
    final UserEarnwayFundRecordTabFragment fragment;

    RecordTabListLoader(UserEarnwayFundRecordTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Runs on every resume while the list is empty, so an empty result is requested again each
        // time the tab shows.
        if (fragment.mAdapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
