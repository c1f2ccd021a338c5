/*
 * Click listener that asks a QrCodeView to refresh, between NBSEventTraceEngine enter and exit
 * calls so the click is traced.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class QrCodeRefreshClickListener implements View.OnClickListener {

    final QrCodeView qrView;

    QrCodeRefreshClickListener(QrCodeView qrView) {
        this.qrView = qrView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        qrView.refresh();
        NBSEventTraceEngine.onClickEventExit();
    }

}
