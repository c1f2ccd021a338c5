/*
 * Opens a received fixed investment's detailUrl in WebActivity, using the adapter's mContext, when
 * its row is tapped. NBSEventTraceEngine enter and exit calls bracket the launch.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomFixedReceivedClickListener implements View.OnClickListener {
    final RansomFixedReceivedAdapter adapter;
    final RansomFixedInvestBean.RansomFixedInvestItem info;

    RansomFixedReceivedClickListener(RansomFixedReceivedAdapter adapter, RansomFixedInvestBean.RansomFixedInvestItem ransomFixedInvestItem) {
        this.adapter = adapter;
        info = ransomFixedInvestItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // mContext is read at click time, not at construction, so it is whatever the adapter holds
        // at that moment.
        WebActivity.startMe(adapter.mContext, info.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
