/*
 * Popup button for the half-year range. It selects range key "2" with the half-year label, which
 * reloads page 1 and closes the popup, then stores "2" in rankKey so the next popup highlights
 * this button.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

@NBSInstrumented
class HalfYearClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    HalfYearClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.selectRange("2", fragment.getString(R.string.halfyearincluce));
        fragment.rankKey = "2";
        NBSEventTraceEngine.onClickEventExit();
    }
}
