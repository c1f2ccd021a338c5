/*
 * Opens the holding's detail screen when a row of MyFundAdapter is tapped, passing the adapter's
 * context and the bean's fundcode to FundMyDetailActivity.start. It then records click event
 * 30040, all between the trace enter and exit calls.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyFundBeanModel;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

@NBSInstrumented
class MyFundClickListener implements View.OnClickListener {
    final MyFundAdapter adapter;
    final MyFundBeanModel.ListBean bean;

    MyFundClickListener(MyFundAdapter adapter, MyFundBeanModel.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The bean itself is not handed on; only its fundcode reaches the activity.
        FundMyDetailActivity.start(adapter.context, bean.fundcode);
        //点击统计
        ClickStatistics.recordClick("30040");
        NBSEventTraceEngine.onClickEventExit();
    }
}
