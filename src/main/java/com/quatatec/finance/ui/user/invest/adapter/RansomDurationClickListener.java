/*
 * Opens a duration-plan item's detailUrl in WebActivity when its view is tapped. It keeps a
 * Context directly rather than an adapter, and NBSEventTraceEngine enter and exit calls bracket
 * the launch.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomDurationClickListener implements View.OnClickListener {
    final Context context;
    final RansomDurationPlanBean.RansomDurationPlanBeanItem item;

    RansomDurationClickListener(Context context, RansomDurationPlanBean.RansomDurationPlanBeanItem ransomDurationPlanBeanItem) {
        this.context = context;
        item = ransomDurationPlanBeanItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The item reference is captured at construction, so a tap opens the URL of the item the
        // listener was built for.
        WebActivity.startMe(context, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
