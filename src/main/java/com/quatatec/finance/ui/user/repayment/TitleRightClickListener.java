/*
 * Routes clicks on the title bar's right text view to RepaymentActivity.onClickRightBtn and
 * ignores other ids. Each click is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.repayment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class TitleRightClickListener implements View.OnClickListener {
        
        final RepaymentActivity presenter;

        TitleRightClickListener(RepaymentActivity presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.titlebar_tv_right:
                    presenter.onClickRightBtn();
                    break;
                    
            }
            // Runs after the switch for every id, pairing with the enter call above.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
