/*
 * Reacts to the amount input's invest-all action only by recording a click statistic under a fixed
 * code. The activity is not touched.
 */
package com.quatatec.finance.ui.invest.detail4;

import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.core.support.ClickStatistics;

class StatusCallback implements AmountInputController.OnAllInvestListener {
    final NormProjectDetailActivity owner;

    StatusCallback(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAllInvest() {
        ClickStatistics.recordClick("90163");
    }
}
