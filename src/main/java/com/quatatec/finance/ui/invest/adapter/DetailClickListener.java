/*
 * Opens the tapped fixed-investment row's detail page in WebActivity, using the adapter's context.
 * It does nothing when the item has no detail URL.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserFixInVestListDataBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {
    final FixInvestAdapter adapter;
    final UserFixInVestListDataBean.FixInvestItemInfo item;

    DetailClickListener(FixInvestAdapter adapter, UserFixInVestListDataBean.FixInvestItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The enter call is paired with the exit call at the end, which runs whether or not a page
        // opens.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // view item 点击事件监听
        String detailUrl = item.detailUrl;
        // A null or empty detailUrl makes the tap a no-op.
        if (!TextUtils.isEmpty(detailUrl)) {
            WebActivity.startMe(adapter.mContext, detailUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
