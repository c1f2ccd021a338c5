/*
 * A click handler that opens the login flow from CouponActivity with request code 102, between
 * tracing enter and exit calls.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.user.coupon.LoginLauncher;

@NBSInstrumented
class LoginClickListener implements View.OnClickListener {
    final CouponActivity activity;

    LoginClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter call is matched by the exit call after the launch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        LoginLauncher.launch(activity, 102);
        NBSEventTraceEngine.onClickEventExit();
    }
}
