/*
 * Opens the authorization dialog when the header's "authorize other" text is clicked, passing the
 * authtitlea string as its message, with the trace engine's click enter and exit hooks around the
 * call.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

/**
 * 授权排行点击
 */
@NBSInstrumented
class AuthClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    AuthClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.showAuthDialog(fragment.getString(R.string.authtitlea));
        NBSEventTraceEngine.onClickEventExit();
    }
}
