package com.quatatec.finance.ui.user.verifycode;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CodeRequestClickListener implements View.OnClickListener {

    final VerifyCodePresenter presenter;

    CodeRequestClickListener(VerifyCodePresenter presenter1) {
        presenter = presenter1;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handler so the timing covers only the
        // presenter call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        presenter.requestVerifyCode();
        NBSEventTraceEngine.onClickEventExit();
    }
}
