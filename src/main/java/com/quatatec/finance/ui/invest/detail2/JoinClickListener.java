/*
 * Routes clicks on the join layout to the detail fragment's onJoinClicked, wrapped in the tracing
 * engine's enter and exit hooks. Clicks from views with any other id only pass through those
 * hooks.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class JoinClickListener implements View.OnClickListener {


    final ProjectDetailFragment fragment;

    JoinClickListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view ) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.ll_join) {
            fragment.onJoinClicked(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
