/*
 * Shared click listener for the pay button and the agreement text. It branches on view id to open
 * the agreement page or start the pay checks, and ignores any other view; trace-engine calls
 * surround the dispatch.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class PayActionClickListener implements View.OnClickListener {
    final DurationPayConfirmActivity host;

    PayActionClickListener(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_agreement) {
            host.openAgreement();
        } else if (v.getId() == R.id.btn_payconfirm) {
            host.onPayClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
