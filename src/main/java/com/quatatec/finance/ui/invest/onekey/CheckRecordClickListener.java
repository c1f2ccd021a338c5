/*
 * Forwards a click on the timeout screen's record button to the fragment held by the given view
 * callback. The fragment's onCheckRecordClick then decides whether a record page opens.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckRecordClickListener implements View.OnClickListener {

    final TimeoutViewCallback callbackOwner;

    CheckRecordClickListener(TimeoutViewCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        callbackOwner.fragment.onCheckRecordClick();
        NBSEventTraceEngine.onClickEventExit();
    }


}
