/*
 * Opens a flexible investment's detail page in WebActivity when its row is tapped, passing the
 * item's name and detailUrl. The context comes from the CommonAdapter it holds.
 * NBSEventTraceEngine enter and exit calls bracket the launch.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.widget.CommonAdapter;

@NBSInstrumented
class RansomFlexibleInvestClickListener implements View.OnClickListener {
    /**
     * Typed as CommonAdapter, so any subclass can supply the context that onClick reads.
     */
    final CommonAdapter adapter;
    final RansomFlexibleInvestBean.RansomFlexibleInvestItem info;

    RansomFlexibleInvestClickListener(CommonAdapter adapter, RansomFlexibleInvestBean.RansomFlexibleInvestItem ransomFlexibleInvestItem) {
        this.adapter = adapter;
        info = ransomFlexibleInvestItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WebActivity.startMe(adapter.mContext, info.name, info.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
