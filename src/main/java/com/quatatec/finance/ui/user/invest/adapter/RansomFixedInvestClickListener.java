/*
 * Opens a fixed investment record's detail page in WebActivity when its row is tapped. It passes
 * the item's name as well as its detailUrl, and the launch sits between NBSEventTraceEngine enter
 * and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomFixedInvestClickListener implements View.OnClickListener {
    final Context context;
    final RansomFixedInvestBean.RansomFixedInvestItem info;

    RansomFixedInvestClickListener(Context context, RansomFixedInvestBean.RansomFixedInvestItem ransomFixedInvestItem) {
        this.context = context;
        info = ransomFixedInvestItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Uses the three-argument startMe, which also hands over the product name, unlike the
        // two-argument calls made by the underway and received listeners.
        WebActivity.startMe(context, info.name, info.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
