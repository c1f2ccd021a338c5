/*
 * Listener for the invest-all action of the amount input. It only records a fixed click statistic
 * code and changes no state.
 */
package com.quatatec.finance.ui.invest.generalproject;

import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.core.support.ClickStatistics;

class TrackingCallback implements AmountInputController.OnAllInvestListener {
    final GeneralProjectDetailActivityV3 host;

    TrackingCallback(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onAllInvest() {
        ClickStatistics.recordClick("90152");
    }
}
