/*
 * Opens the detail web page of one fixed-term plan when its card is tapped. It uses the
 * three-argument startMe with null as the middle argument and the item's detailUrl, inside the
 * trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DurationPlanDetailClickListener implements View.OnClickListener {
    final Context context;
    final DurationPlanBean.DurationPlanItem item;

    DurationPlanDetailClickListener(Context context, DurationPlanBean.DurationPlanItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(context, null, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
