/*
 * Routes the withdraw-ticket screen's clicks: the done button submits the selection and the
 * outside area closes the screen. Any other view id does nothing, and each click is wrapped in the
 * tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class SelectTicketClickListener implements View.OnClickListener {
    final SelectWithdrawTicketActivity ticketActivity;

    SelectTicketClickListener(SelectWithdrawTicketActivity activity) {
        ticketActivity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.tv_done) {
            ticketActivity.submitSelection();
        } else if (view.getId() == R.id.outside_view) {
            ticketActivity.cancelSelection();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
