/*
 * Forwards a click on the continue button of RegisterResultBankControlActivity to
 * openBankCardAuth, which starts the bank card auth screen and finishes the result screen.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BankControlContinueListener implements View.OnClickListener {
    final RegisterResultBankControlActivity activity;

    BankControlContinueListener(RegisterResultBankControlActivity registerResultBankControlActivity) {
        this.activity = registerResultBankControlActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Unlike the close listener, no click statistic is recorded here.
        this.activity.openBankCardAuth();
        NBSEventTraceEngine.onClickEventExit();
    }
}
