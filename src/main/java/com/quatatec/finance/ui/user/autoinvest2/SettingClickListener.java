/*
 * Handles the setting button in the auto-invest empty view by recording a click statistic and
 * opening InvestRecordActivity from the fragment's activity. updateEmptyView hides this button
 * once a response reports renewal off.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

@NBSInstrumented
class SettingClickListener implements View.OnClickListener {
    final AutoInvestFragment fragment;

    SettingClickListener(AutoInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("70037");
        InvestRecordActivity.start(this.fragment.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
