/*
 * Routes clicks on the type and month filter bars of RepaymentFilterFragment to its onFilterClick,
 * which tells the two apart by view id. Clicks on any other id are ignored. The trace engine's
 * enter and exit calls bracket each click.
 */
package com.quatatec.finance.ui.user.repayment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class FilterClickListener implements View.OnClickListener {
    final RepaymentFilterFragment owner;

    FilterClickListener(RepaymentFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.type) {
            owner.onFilterClick(v);
        } else if (i == R.id.month) {
            owner.onFilterClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
