package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of one monthly-product record tab: the first time the page is shown it loads page 1.
 */
class UserMonthlyRecordPresenter extends FragmentPresenter {
    final UserMonthlyRecordFragment owner;

    UserMonthlyRecordPresenter(UserMonthlyRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void resume() {
        // This loads only once, and not while a request is already running.
        if (!owner.firstLoad && !owner.isRequesting()) {
            // Set before the request so a resume during loading does not start a second one.
            owner.firstLoad = true;
            owner.requestPage(1);
        }
    }
}
