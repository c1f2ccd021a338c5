/*
 * Opens the tapped fund's detail through FundNavigator, using the fund code captured at bind time
 * and the adapter's context, between the trace engine's enter and exit calls. FundRankAdapter
 * creates one per bind and sets it on the row's root view.
 */
package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FundRankTypeItemBeanModel;
import com.quatatec.finance.ui.fund.FundNavigator;

@NBSInstrumented
class FundRankClickListener implements View.OnClickListener {
    final FundRankAdapter adapter;
    final FundRankTypeItemBeanModel.list item;

    FundRankClickListener(FundRankAdapter adapter, FundRankTypeItemBeanModel.list item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        FundNavigator.start(adapter.mContext, item.fundcode);
        NBSEventTraceEngine.onClickEventExit();
    }
}
