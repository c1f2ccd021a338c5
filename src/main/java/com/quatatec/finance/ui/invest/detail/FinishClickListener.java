/*
 * Closes the product detail screen when its close button is clicked, reaching the screen through
 * the callback's owner field, and then records a fixed click statistic. finish() only schedules
 * the close, so the statistics call after it still runs.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

/**
 * 关闭按钮
 */
@NBSInstrumented
class FinishClickListener implements View.OnClickListener {

    final ProductDetailContentCallback owner;

    FinishClickListener(ProductDetailContentCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.owner.owner.finish();
        // 统计
        ClickStatistics.recordClick("90100");
        NBSEventTraceEngine.onClickEventExit();
    }
}
