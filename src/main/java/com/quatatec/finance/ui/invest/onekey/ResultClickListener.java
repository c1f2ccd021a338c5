/*
 * One click handler shared by the success screen's four clickable views. It checks the clicked
 * view's id and calls the matching fragment method. Any other id does nothing.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ResultClickListener implements View.OnClickListener {

    final InvestSuccessFragment fragment;

    ResultClickListener(InvestSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Each branch only calls into the fragment; the navigation and tracking live in the
        // fragment's handlers.
        if (v.getId() == R.id.ll_go_invest) {
            fragment.onContinueInvest();
        } else if (v.getId() == R.id.ll_coupon) {
            fragment.onRedPacketClick();
        } else if (v.getId() == R.id.btn_invest_detail) {
            fragment.onDetailClick();
        } else if (v.getId() == R.id.iv_activity_img) {
            // Only the banner handler receives the clicked view. An unknown id falls through to
            // the trace exit with no action.
            fragment.onActivityImageClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
