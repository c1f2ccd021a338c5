/*
 * Handles the use button on a withdraw coupon row. It records a click statistic under a fixed
 * event code, then opens WithdrawActivity from the adapter's context, with tracing engine enter
 * and exit calls around it.
 */
package com.quatatec.finance.ui.user.n;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.WithdrawActivity;

/*package*/@NBSInstrumented
class CouponUseClickListener implements View.OnClickListener {

    final WithdrawCouponAdapter adapter;

    CouponUseClickListener(WithdrawCouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("70043");
        // The cast requires the adapter's context to be an Activity; WithdrawCouponFragment builds
        // the adapter with getActivity().
        WithdrawActivity.start((Activity) adapter.mContext);
        NBSEventTraceEngine.onClickEventExit();
    }
}
