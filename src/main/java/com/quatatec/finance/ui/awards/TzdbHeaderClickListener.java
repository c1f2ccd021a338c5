/*
 * Handles taps on the prize list header: it opens the detail for the fragment's currentTzdbId,
 * read at click time, and does nothing while that id is null or empty.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TzdbHeaderClickListener implements View.OnClickListener {
    final PrizeRecordFragment owner;

    TzdbHeaderClickListener(PrizeRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(owner.currentTzdbId != null && !owner.currentTzdbId.equals("")) {
            DuobaoDetailNavigator.navigateToDetail(owner.mActivity, owner.currentTzdbId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
