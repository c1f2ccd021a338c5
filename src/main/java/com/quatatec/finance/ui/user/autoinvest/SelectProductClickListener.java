/*
 * Routes clicks on the selection screen to the activity it was built with. The outside area
 * cancels, the done button confirms, and any other view id is ignored. Each click is wrapped in
 * NBS trace enter and exit calls.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class SelectProductClickListener implements View.OnClickListener{

    final SelectProductActivity selectActivity;

    SelectProductClickListener(SelectProductActivity act){
        selectActivity = act;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.outside_view:
                selectActivity.cancel();
                break;
            case R.id.tv_done:
                selectActivity.confirmSelection();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
