/*
 * A single click handler shared by CouponActivity's tip view and confirm button. It dispatches by
 * view id to onTipClick or onConfirmClick, between tracing enter and exit calls.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ViewClickListener implements View.OnClickListener {
    final CouponActivity activity;

    ViewClickListener(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.view_click_tip) {
            activity.onTipClick();
        }
        // These are two separate ifs, but a view has only one id, so at most one branch runs.
        if (v.getId() == R.id.btn_confirm) {
            activity.onConfirmClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
