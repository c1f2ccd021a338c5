/*
 * Empties the amount field of the owning DepositDetailActivity when the clear control is tapped.
 * The work runs between the trace engine's enter and exit calls, so each click is traced.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearAmountClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  ClearAmountClickListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    owner.amountEditText.setText("");
    NBSEventTraceEngine.onClickEventExit();
  }
}
