/*
 * Handles a tap on a TransactionRecordAdapter row the same way as the fund detail record list:
 * status is recomputed from statuscode, the detail page opens with the adapter's context, and
 * click event 30043 is recorded.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.fundrecord.FundRecordListFragment;
import com.quatatec.finance.ui.fundstatus.FundStatusHelper;

@NBSInstrumented
class TransactionRecordClickListener implements View.OnClickListener {
    final TransactionRecordAdapter adapter;
    final FundRecordBeanModel.ListBean bean;

    TransactionRecordClickListener(TransactionRecordAdapter adapter, FundRecordBeanModel.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String statuscode = bean.statuscode;
        // Writing status here feeds TransactionRecordAdapter, whose amount text reads item.status
        // the next time this bean is bound.
        bean.status = FundStatusHelper.getStatusText(statuscode);
        FundRecordListFragment.openDetailPage(bean, statuscode, adapter.mContext);
        //点击统计
        ClickStatistics.recordClick("30043");
        NBSEventTraceEngine.onClickEventExit();
    }
}
