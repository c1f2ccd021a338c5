/*
 * Opens the asset description dialog of the owning AllAmountFragment when its header area is
 * tapped. The trace engine's enter and exit calls bracket the handling.
 */
package com.quatatec.finance.ui.user.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AllAmountInfoClickListener implements View.OnClickListener{

    final AllAmountFragment fragment;

    AllAmountInfoClickListener(AllAmountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        fragment.showDescriptionDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
