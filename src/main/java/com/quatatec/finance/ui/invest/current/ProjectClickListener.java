/*
 * One click listener for the invest button and the rate question icon. It dispatches by view id to
 * onInvestClick or onQuestionClick between the NBSEventTraceEngine enter and exit calls; any other
 * id does nothing.
 */
package com.quatatec.finance.ui.invest.current;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ProjectClickListener implements View.OnClickListener {

    final CurrentProjectHomeFragment owner;

    ProjectClickListener(CurrentProjectHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_invest) {
            owner.onInvestClick(view);
        } else if (view.getId() == R.id.iv_question) {
            owner.onQuestionClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
