/*
 * Shared click handler that routes by view id to the OrderNavigator. The forget-password link, the
 * next-step button and the modify tip each call their own method, and clicks from any other view
 * do nothing beyond the trace hooks.
 */
package com.quatatec.finance.ui.user.password;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class PwdButtonListener implements View.OnClickListener {
    final OrderNavigator owner;

    PwdButtonListener(OrderNavigator orderNavigator) {
        owner = orderNavigator;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Ids come from com.quatatec.finance.core.user.R, so the views must carry ids from that
        // resource class.
        if (view.getId() == R.id.deal_pwd_forget) {
            this.owner.forgetPassword();
        } else if (view.getId() == R.id.next_step) {
            this.owner.nextStep();
        } else if (view.getId() == R.id.modify_tip) {
            this.owner.modifyTip();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
