/*
 * Opens a monthly data item's detailUrl in WebActivity when its row is tapped, using the mContext
 * of the CommonAdapter it holds. NBSEventTraceEngine enter and exit calls bracket the launch.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.widget.CommonAdapter;

@NBSInstrumented
class UserMonthlyDataClickListener implements View.OnClickListener {
    final CommonAdapter adapter;
    final UserMonthlyDataInfo.UserMonthlyDataItem item;

    UserMonthlyDataClickListener(CommonAdapter adapter, UserMonthlyDataInfo.UserMonthlyDataItem userMonthlyDataItem) {
        this.adapter = adapter;
        item = userMonthlyDataItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Uses the two-argument startMe, so no title is passed with the URL.
        WebActivity.startMe(adapter.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
