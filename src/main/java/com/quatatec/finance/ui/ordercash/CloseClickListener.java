/*
 * Returns the user to the order-cash list: a click launches OrderCashActivity with a true flag
 * from the activity reached through the callback's fragment, then finishes that activity.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener
  implements View.OnClickListener
{
  final OrderCashFailureViewCallback callback;
  
  CloseClickListener(OrderCashFailureViewCallback paramOrderCashFailureViewCallback)
  {
    this.callback = paramOrderCashFailureViewCallback;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The trace enter and exit calls bracket the handler, so any new early return needs a matching
    // exit call.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    OrderCashActivity.launch(this.callback.fragment.mActivity, true);
    this.callback.fragment.mActivity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
