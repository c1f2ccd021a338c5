/*
 * Sends clicks on the skip and open buttons to the owner's onSkip and onOpen. Clicks on any other
 * view id do nothing.
 */
package com.quatatec.finance.ui.other;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class GuideOnClickListener implements View.OnClickListener {
    final FragmentCallbacks owner;

    GuideOnClickListener(FragmentCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every path runs between the enter and exit trace calls, so each click gets a matched
        // pair.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_skip) {
            owner.onSkip();
        } else if (v.getId() == R.id.btn_open) {
            owner.onOpen();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
