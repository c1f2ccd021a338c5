/*
 * Opens the detail web page of one investment item when its row is tapped. It uses the adapter's
 * context and the item's detailUrl, with the trace engine's enter and exit calls around the work.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserCommonAndTransferBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class InvestItemClickListener implements View.OnClickListener {

    final InvestItemAdapter adapter;
    final UserCommonAndTransferBean.InvestItem item;

    InvestItemClickListener(InvestItemAdapter adapter, UserCommonAndTransferBean.InvestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(adapter.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
