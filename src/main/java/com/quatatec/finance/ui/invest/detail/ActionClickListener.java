/*
 * Forwards a tap on the buy action to the owning InvestDetailActivity's onBuyClicked, wrapped in
 * the NBSEventTraceEngine enter and exit calls that trace each click.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener {
  final InvestDetailActivity owner;

  ActionClickListener(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    owner.onBuyClicked();
    NBSEventTraceEngine.onClickEventExit();
  }
}
