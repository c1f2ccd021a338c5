/*
 * Routes clicks on the withdraw screen to MrnWithdrawActivity: submit goes through onSubmitClick's
 * checks and the agreement text opens the agreement.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class WithdrawClickListener implements View.OnClickListener {
    final MrnWithdrawActivity owner;

    WithdrawClickListener(MrnWithdrawActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any other view id matches no case, but the exit hook still runs.
        switch (v.getId()) {
            case R.id.btn_submit:
                owner.onSubmitClick();
                break;
            case R.id.tv_agreement:
                owner.openAgreement();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
