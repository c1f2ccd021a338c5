/*
 * Click listener on the error layout that reruns the fragment's sync request, wrapped in NBS
 * click-trace calls.
 */
package com.quatatec.finance.ui.user.deposit;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
  final DepositResultFragment activity;

  RetryClickListener(final DepositResultFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Shows loading again and sends a new request through a fresh SyncRequester.
    activity.startDepositTask();
    NBSEventTraceEngine.onClickEventExit();
  }
}
