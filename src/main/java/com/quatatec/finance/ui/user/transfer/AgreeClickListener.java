/*
 * Handles a click by checking the form's input and, depending on the result, starting the
 * amount-tip step of CommonTransferPayActivity.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 同意
 * 
 * 
 */
@NBSInstrumented
class AgreeClickListener implements View.OnClickListener{

    final CommonTransferPayActivity form;

    AgreeClickListener(CommonTransferPayActivity form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Runs only when validateInput returns false; requesting is set before checkAmountTip is
        // called.
        if (!form.validateInput()) {
            // 请求，场景1
            form.requesting = true;
            form.checkAmountTip();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
