/*
 * Starts the transfer confirmation screen for one fixed-term plan investment when its transfer
 * button is tapped. It passes the "DURATION" tag, the product id, the investment id, the name, and
 * DurationPlanActivity as the screen class. The adapter's context is cast to Activity, so the
 * adapter must have been built with an Activity.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.ui.user.transfer.DurationPlanActivity;
import com.quatatec.finance.ui.user.transfer.TransferConfirmActivity;

/**
 * 转让
 */
@NBSInstrumented
class DurationPlanTransferListener implements View.OnClickListener {
    final DurationPlanAdapter adapter;
    final DurationPlanBean.DurationPlanItem item;

    DurationPlanTransferListener(DurationPlanAdapter adapter, DurationPlanBean.DurationPlanItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TransferConfirmActivity.start((Activity) adapter.context,
                "DURATION", item.productId, item.investId, item.name,
                DurationPlanActivity.class);
        NBSEventTraceEngine.onClickEventExit();
    }
}
