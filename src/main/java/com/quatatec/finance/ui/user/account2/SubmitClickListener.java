/*
 * Click handler for the VIP booking form; only the view with id VBA_sumbit triggers
 * VipBookActivity.submit.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    final VipBookActivity activity;
    SubmitClickListener(VipBookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole dispatch, so clicks on any other id are still
        // traced but do nothing else.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.VBA_sumbit:
                activity.submit();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
