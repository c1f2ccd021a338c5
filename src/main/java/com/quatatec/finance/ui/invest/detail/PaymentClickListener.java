/*
 * Opens the repayment dialog of the deposit detail screen with the payment text from its loaded
 * detail bean, then records a fixed click statistic. detailBean has to be set before any click,
 * since it is read without a null check.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class PaymentClickListener implements View.OnClickListener {

    final DepositDetailActivity owner;

    PaymentClickListener(DepositDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.owner.showRepayDialog(this.owner.detailBean.paymentText);
        // 统计
        ClickStatistics.recordClick("90091");
        NBSEventTraceEngine.onClickEventExit();
    }
}
