/*
 * Handles a click on the right title text of the bank-control result screen. It finishes the
 * activity held by the view callback and records a click, inside the trace engine's enter and exit
 * calls.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class BankControlCloseListener implements View.OnClickListener {
    final RegisterResultBankControlViewCallback callback;

    BankControlCloseListener(RegisterResultBankControlViewCallback registerResultViewCallback) {
        this.callback = registerResultViewCallback;
    }

    @Override
    public void onClick(View view) {
        // Paired with onClickEventExit at the end, so the engine sees both the finish and the
        // statistic call as part of this click.
        NBSEventTraceEngine. onClickEventEnter(view, this);
        callback.activity.finish();
        ClickStatistics.recordClick("80016");
        NBSEventTraceEngine.onClickEventExit();
    }
}
