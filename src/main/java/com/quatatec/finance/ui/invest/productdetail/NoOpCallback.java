/*
 * Answers the amount input's all-invest event with an empty handler, so registering it triggers
 * nothing on that event.
 */
package com.quatatec.finance.ui.invest.productdetail;

import com.quatatec.finance.business.detail.AmountInputController;

class NoOpCallback implements AmountInputController.OnAllInvestListener {
    final GeneralProjectDetailActivity activity;

    NoOpCallback(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onAllInvest() {
    }
}
