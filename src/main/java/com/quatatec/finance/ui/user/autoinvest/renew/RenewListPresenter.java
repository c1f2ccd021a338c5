package com.quatatec.finance.ui.user.autoinvest.renew;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the renewal list: loads the first page the first time the list is shown.
 */
class RenewListPresenter extends FragmentPresenter {
    final RenewListFragment fragment;

    RenewListPresenter(RenewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Loads only when the list is empty and no request is in flight. A resume with data does
        // nothing.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
