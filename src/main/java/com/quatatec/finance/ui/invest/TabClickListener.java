/*
 * Click listener shared by the three sort tabs. It calls the fragment's handler that matches the
 * view id, between NBS trace enter and exit calls. Any other id is only traced.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    final SortableProductFragment fragment;

    TabClickListener(SortableProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_default) {
            fragment.onDefaultTabClick();
        } else if (v.getId() == R.id.rl_deadline) {
            fragment.onDeadlineTabClick();
        } else if (v.getId() == R.id.rl_earnings) {
            fragment.onEarningsTabClick();
        }
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onClickEventExit();
    }
}
