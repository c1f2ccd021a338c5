/*
 * Dispatches clicks on the branch selection screen by view id. The province, city and branch rows
 * open their pickers, and the next-step button submits. Any other id does nothing beyond the trace
 * calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

/**
 * 支行选择--点击响应
 */
@NBSInstrumented
class BranchSelectClickListener implements View.OnClickListener {

    final BranchSelectActivity activity;

    BranchSelectClickListener(BranchSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.province_rl_name) {
            activity.openProvince();
        } else if (v.getId() == R.id.city_rl_name) {
            activity.openCity();
        } else if (v.getId() == R.id.branch_rl_name) {
            activity.openBranch();
        } else if (v.getId() == R.id.nextstep_btn) {
            activity.submit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
