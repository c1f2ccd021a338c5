package com.quatatec.finance.ui.user.autoinvest.record;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the auto invest record list: loads the first page the first time the list is shown.
 */
class RecordListPresenter extends FragmentPresenter {
    final AutoInvestRecordListFragment fragment;

    RecordListPresenter(AutoInvestRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Loads only when the list is empty and no request is running. Resuming with data, or with
        // a load in flight, does nothing.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
