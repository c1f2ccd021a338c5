/*
 * Forwards taps to the fragment's onInvestClick only when the view is the invest button. Taps on
 * any other id are ignored, but the trace engine's exit call still runs after the enter call.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class InvestClickListener implements View.OnClickListener {
   final MonthlyProjectDetailFragment fragment;

   InvestClickListener(MonthlyProjectDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      if(view.getId() == R.id.btn_invest) {
         this.fragment.onInvestClick(view);
      }

      NBSEventTraceEngine.onClickEventExit();
   }
}
