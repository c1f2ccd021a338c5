package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

/**
 * A tap on a pay-way row of RechargeActivity checks that row's box; the box listener clears the
 * other one.
 */
@NBSInstrumented
class RechargeItemClickListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trace engine's enter and exit wrap the whole handler, so every branch passes through
        // both, an unknown id included.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only checking is done here; unchecking the other box is left to the box listener.
        if (view.getId() == R.id.item_recharge_bank) {
            activity.mBankCheck.setChecked(true);
        } else if (view.getId() == R.id.item_recharge_wechat) {
            activity.mWechatCheck.setChecked(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
