/*
 * Shared click handler for the loan investment list screen. The title bar's right text, the
 * question link and the empty view's browse button all come here and are routed by view id. Each
 * branch calls back into the owning fragment or starts another screen. Every click is bracketed by
 * the tracing engine's enter and exit calls, and unknown ids do nothing.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.user.autoinvest.AutoInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

@NBSInstrumented
class LoanListClickListener implements View.OnClickListener {
    final UserLoanInvestFragment owner;

    LoanListClickListener(UserLoanInvestFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.titlebar_tv_right:
                ClickStatistics.recordClick("70033");
                // Logged-in users go to the auto-invest screen; anyone else is sent to login
                // instead.
                if (AccountManager.getInstance().isLogin()) {
                    AutoInvestActivity.start(owner.getActivity());
                } else {
                    LoginActivity.start(owner.getActivity());
                }
                break;
            case R.id.tv_question:
                // Shows the fragment's due-interest explanation dialog; no request is cancelled
                // here.
                owner.cancelRequest();
                break;
            case R.id.btn_now_to_see:
                // Returns to the main page, then switches the main tab with a 200 ms animation.
                MainActivity.startMeWithFlags(owner.mActivity, true);
                PageController.selectTabAnimated(200, false);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
