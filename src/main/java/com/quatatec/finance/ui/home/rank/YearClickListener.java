/*
 * Popup button for the year range. It selects range key "3" with the year label, which reloads
 * page 1 and closes the popup, then stores "3" in rankKey so the next popup highlights this
 * button.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;

@NBSInstrumented
class YearClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    YearClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.selectRange("3", fragment.getString(R.string.yearincluce));
        fragment.rankKey = "3";
        NBSEventTraceEngine.onClickEventExit();
    }
}
