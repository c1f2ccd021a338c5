/*
 * Closes PayAuthActivity on click, first recording click statistic 91032 when the account type is
 * EXCHANGE.
 */
package com.quatatec.finance.ui.pay.auth;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final PayAuthActivity activity;

    CloseClickListener(final PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // TextUtils.equals accepts a null accountType; in that case no statistic is recorded and
        // the activity still finishes.
        if (TextUtils.equals("EXCHANGE", activity.accountType)) {
            ClickStatistics.recordClick("91032");
        }
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
