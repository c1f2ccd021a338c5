/*
 * Popup button for the month range. It selects range key "1" with the month label, which reloads
 * page 1 and closes the popup, then stores "1" in rankKey so the next popup highlights this
 * button.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

@NBSInstrumented
class MonthClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    MonthClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.selectRange("1", fragment.getString(R.string.monthincluce));
        fragment.rankKey = "1";
        NBSEventTraceEngine.onClickEventExit();
    }
}
