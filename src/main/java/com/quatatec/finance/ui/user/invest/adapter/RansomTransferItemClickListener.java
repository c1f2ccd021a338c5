/*
 * Opens the detail page of a ransom common or transfer holding when its RansomTransferAdapter row
 * is tapped. onClick passes the adapter's mContext and the item's detailUrl to
 * WebActivity.startMe, between NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserRansomCommonAndTransferBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomTransferItemClickListener implements View.OnClickListener {
    final UserRansomCommonAndTransferBean.BeanItem item;
    /**
     * Kept for its mContext, which is read at click time.
     */
    final RansomTransferAdapter owner;

    RansomTransferItemClickListener(RansomTransferAdapter owner, UserRansomCommonAndTransferBean.BeanItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(owner.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
