/*
 * Handles a tap on the title bar's cancel button by opening the fragment's confirmation dialog,
 * between the click tracing calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

@NBSInstrumented
class ConfirmRequestClickListener implements View.OnClickListener {
    final ConfirmRecordViewCallback callback;

    ConfirmRequestClickListener(ConfirmRecordViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Buy records get the requestcontent message and all other records get the buyfundcontent
        // message.
        if (callback.fragment.isBuy) {
            callback.fragment.showConfirmDialog(callback.fragment
                    .getString(R.string.requestcontent));
        } else {
            callback.fragment.showConfirmDialog(callback.fragment
                    .getString(R.string.buyfundcontent));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
