package com.quatatec.finance.ui.user.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.transfer.BackedProductsActivity;

/**
 * The duration plan list's header and error clicks: the paid-back plans, and a reload.
 */
@NBSInstrumented
class HeaderClickListener implements View.OnClickListener {
    final UserDurationPlanListFragment fragment;

    HeaderClickListener(UserDurationPlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit wrap the switch for the tracing agent; every case breaks, so exit always
        // runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_error:
                fragment.onRefreshData(0);
                break;
            case R.id.view_backed_products:
                // The type is fixed to "DURATION", while ListClickListener passes its fragment's
                // type.
                BackedProductsActivity.start(fragment.mActivity, "DURATION");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
