/*
 * Handles clicks for FixedInvestListFragment's views. The error view retries loading through
 * onRefreshData(0). The backed-products view records a click statistic and opens
 * BackedProductsActivity for the fragment's current type. Each click is wrapped in
 * NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class FixedInvestClickListener implements View.OnClickListener {
    /**
     * Reads the fragment's package-visible mActivity and type fields when a click arrives.
     */
    final FixedInvestListFragment owner;

    FixedInvestClickListener(FixedInvestListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.layout_error:
                owner.onRefreshData(0);
                break;
            case R.id.view_backed_products:
                ClickStatistics.recordClick("70022");
                BackedProductsActivity.start(owner.mActivity, owner.type);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
