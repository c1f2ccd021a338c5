/*
 * Opens the account-opening info page in a web activity when the title bar info icon is tapped,
 * using the URL held on the bind-card activity.
 */
package com.quatatec.finance.ui.pay.auth;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

/**
 * 开户信息click
 */
@NBSInstrumented
class AuthInfoClickListener implements View.OnClickListener {
    final AuthViewCallback viewCallback;

    AuthInfoClickListener(AuthViewCallback viewCallback) {
        this.viewCallback = viewCallback;

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty URL makes the click do nothing, and the early return still closes the
        // trace first.
        if (TextUtils.isEmpty(viewCallback.activity.depositOpenInfoUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(viewCallback.activity, viewCallback.activity.depositOpenInfoUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
