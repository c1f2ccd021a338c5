/*
 * Opens the earnings description dialog of the owning TotalAmountFragment when its header area is
 * tapped. The trace engine's enter and exit calls bracket the handling.
 */
package com.quatatec.finance.ui.user.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TotalAmountInfoClickListener implements View.OnClickListener{

    final TotalAmountFragment fragment;

    TotalAmountInfoClickListener(TotalAmountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        fragment.showDescriptionDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
