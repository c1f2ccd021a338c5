package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of a monthly product's investment records: loads the first page the first time the list is
 * shown.
 */
class UserMonthlyInvestmentPresenter extends FragmentPresenter {
    final UserMonthlyInvestmentRecordFragment owner;
    /**
     * Kept per presenter, so a new presenter requests page 1 again.
     */
    private boolean firstLoad;

    UserMonthlyInvestmentPresenter(UserMonthlyInvestmentRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void resume() {
        // The flag is set before the request, so a failed first load is not retried on resume.
        if (!firstLoad && !owner.isRequesting()) {
            firstLoad = true;
            owner.requestPage(1);
        }
    }
}
