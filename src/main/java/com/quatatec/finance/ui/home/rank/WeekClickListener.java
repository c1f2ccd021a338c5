/*
 * Popup button for the week range. It selects range key "0" with the week label, which reloads
 * page 1 and closes the popup, then stores "0" in rankKey so the next popup highlights this
 * button.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

@NBSInstrumented
class WeekClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    WeekClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.selectRange("0", fragment.getString(R.string.weekinduce));
        fragment.rankKey = "0";
        NBSEventTraceEngine.onClickEventExit();
    }
}
