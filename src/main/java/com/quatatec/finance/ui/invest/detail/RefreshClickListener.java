/*
 * Forwards a tap to the owning DepositDetailActivity's onBuyClick, between the trace engine's
 * enter and exit calls so the click is traced.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  RefreshClickListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    owner.onBuyClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
