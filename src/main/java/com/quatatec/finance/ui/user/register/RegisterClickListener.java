/*
 * Routes clicks to UserNavigator by view id: register_next calls onNextClick, tv_agreement calls
 * openAgreement, and any other id does nothing. Every path runs between the trace engine's enter
 * and exit calls.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class RegisterClickListener implements View.OnClickListener {
    final UserNavigator navigator;

    RegisterClickListener(UserNavigator vip) {
        this.navigator = vip;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.register_next) {
            this.navigator.onNextClick();
        } else if (view.getId() == R.id.tv_agreement) {
            this.navigator.openAgreement();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
