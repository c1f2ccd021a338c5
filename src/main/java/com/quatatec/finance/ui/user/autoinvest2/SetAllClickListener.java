/*
 * Handles the set-all button in the fragment's bottom bar by recording a click statistic and
 * showing the set-all confirm dialog with a sure button. recordInvest is false, so cancelling
 * refreshes only when retryPending is set, while confirming sends the request.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class SetAllClickListener implements View.OnClickListener {
    final AutoInvestFragment fragment;

    SetAllClickListener(AutoInvestFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("70035");
        this.fragment.showConfirmDialog(this.fragment.getString(R.string.auto_invest_setAll_dialog), this.fragment.getString(R.string.common_sure), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
