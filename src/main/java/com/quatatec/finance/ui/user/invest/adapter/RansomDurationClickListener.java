package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomDurationClickListener implements View.OnClickListener {
    final RansomDurationPlanAdapter adapter;
    final RansomDurationPlanBean.RansomDurationPlanBeanItem item;

    RansomDurationClickListener(RansomDurationPlanAdapter adapter2, RansomDurationPlanBean.RansomDurationPlanBeanItem ransomDurationPlanBeanItem) {
        adapter = adapter2;
        item = ransomDurationPlanBeanItem;
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the click so the instrumentation agent can time
        // it; keep the exit call last so it runs after the page launch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the detail URL is passed, so the opened page gets no title from this item.
        WebActivity.startMe(adapter.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
