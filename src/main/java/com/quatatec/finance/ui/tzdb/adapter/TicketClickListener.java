package com.quatatec.finance.ui.tzdb.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.tzdb.MyDuobaoNumActivity;

/**
 * Opens the user's numbers of one treasure round, with the values captured when the row was bound.
 */
@NBSInstrumented
class TicketClickListener implements View.OnClickListener {
    final UserInvestTreasureAdapter adapter;
    final String terms;
    final String awardName;
    final long joinNums;
    final String tzdbId;

    /**
     * The values are captured when the row is bound. A click opens what the row showed then, even
     * if the data changes later.
     */
    TicketClickListener(UserInvestTreasureAdapter adapter, String terms, String awardName, long joinNums, String tzdbId) {
        this.adapter = adapter;
        this.terms = terms;
        this.awardName = awardName;
        this.joinNums = joinNums;
        this.tzdbId = tzdbId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // joinNums is passed as its decimal text. For example, 25 becomes "25".
        MyDuobaoNumActivity.startWithIds(adapter.context, terms, awardName, String.valueOf(joinNums), tzdbId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
