/*
 * Closes the detail activity when the title bar's left item is tapped. It reaches the activity
 * through the view callback and wraps the work in the click trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
   final ProductDetailViewCallback callback;

   BackClickListener(ProductDetailViewCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      this.callback.activity.finish();
      NBSEventTraceEngine.onClickEventExit();
   }
}
