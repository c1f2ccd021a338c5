/*
 * Switches the recharge channel between bank and WeChat. Tapping the bank item sets payType to 1
 * and checks only the bank box, tapping the WeChat item sets payType to 0 and checks only the
 * WeChat box, and any other view changes neither.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class RechargeChannelClickListener implements View.OnClickListener {
    final RechargeBankActivity activity;

    RechargeChannelClickListener(RechargeBankActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The enabled flag is false while the two boxes change, so anything reading it during
        // those setChecked calls sees false; it is set back to true for every view id.
        this.activity.enabled = false;
        if (view.getId() == R.id.item_recharge_bank) {
            this.activity.payType = 1;
            this.activity.bankCheck.setChecked(true);
            this.activity.wechatCheck.setChecked(false);
        } else if (view.getId() == R.id.item_recharge_wechat) {
            this.activity.payType = 0;
            this.activity.bankCheck.setChecked(false);
            this.activity.wechatCheck.setChecked(true);
        }
        this.activity.enabled = true;
        NBSEventTraceEngine.onClickEventExit();
    }
}
