/*
 * Receives taps from the join row, which ProjectDetailFragment.bindViews wires up, and forwards
 * them to the fragment's onJoinClick. Each tap is wrapped in NBS click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class JoinClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;

    JoinClickListener(ProjectDetailFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the ll_join id is forwarded; any other view is traced and ignored.
        switch (v.getId()) {
            case R.id.ll_join:
                this.fragment.onJoinClick(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
