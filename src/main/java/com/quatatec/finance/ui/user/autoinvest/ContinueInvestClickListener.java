/*
 * Routes clicks from the continue-invest screen to ContinueInvestActivity by view id: the
 * agreement link, the clear button, submit and the product picker. Any other id does nothing. Each
 * click is wrapped in enter and exit calls to the NBS trace engine.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ContinueInvestClickListener implements View.OnClickListener {

    final ContinueInvestActivity activity;

    ContinueInvestClickListener(ContinueInvestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_agreement:
                activity.openAgreement();
                break;
            case R.id.iv_clear:
                activity.clearInput();
                break;
            case R.id.btn_submit:
                activity.onSubmit();
                break;
            case R.id.layout_continue_product:
                activity.openProductSelect();
                break;
            default:
                break;
        }
        // No case returns early, so every path, including ids that match no case, reaches this
        // exit call.
        NBSEventTraceEngine.onClickEventExit();
    }
}
