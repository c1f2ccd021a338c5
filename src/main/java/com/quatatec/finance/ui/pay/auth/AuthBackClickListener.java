/*
 * Handles the back control in the bind-card title bar by hiding the soft keyboard for the host
 * activity and then finishing it, all between click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.KeyboardUtils;

/**
 * 绑卡--返回click
 */
@NBSInstrumented
class AuthBackClickListener implements View.OnClickListener {
    /**
     * The activity is reached through the view callback's activity field rather than held
     * directly.
     */
    final AuthViewCallback viewCallback;

    AuthBackClickListener(AuthViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        KeyboardUtils.hideSoftInput(viewCallback.activity.mActivity);
        viewCallback.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
