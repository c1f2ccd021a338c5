/*
 * Handles clicks for DurationPlanFragment's views. The error layout triggers onRefreshData(0), the
 * backed-products view opens BackedProductsActivity with the DURATION type, and any other id is
 * ignored. Every click is wrapped in the tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class DurationPlanClickListener implements View.OnClickListener {
    final DurationPlanFragment owner;

    DurationPlanClickListener(DurationPlanFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit must stay paired, so no case may return before the exit call at the end.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_error: {
                owner.onRefreshData(0);
                break;
            }

            case R.id.view_backed_products: {
                BackedProductsActivity.start(owner.mActivity, "DURATION");
                break;
            }

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
