/*
 * Opens the page behind an in-progress fixed investment's transfer button in WebActivity, using
 * the adapter's mContext. The launch is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FixedUnderwayTransferClickListener implements View.OnClickListener {
    final FixedUnderwayAdapter adapter;
    final FixedInvestBean.FixedInvestItem info;

    FixedUnderwayTransferClickListener(FixedUnderwayAdapter adapter, FixedInvestBean.FixedInvestItem fixedInvestItem) {
        this.adapter = adapter;
        info = fixedInvestItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Uses buttonUrl, not the item's detailUrl, so this button leads to a different page from
        // a tap on the row.
        WebActivity.startMe(adapter.mContext, info.buttonUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
