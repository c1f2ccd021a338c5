/*
 * Opens the detail screen for a record in the treasure list through startForTzdb. It passes the
 * period, the award name, the user's own join count converted to text, and the record id. The
 * adapter builds one on each bind with the values of that moment, and the click body sits between
 * trace enter and exit calls.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.awards.DuobaoDetailActivity;

@NBSInstrumented
class TicketClickListener implements View.OnClickListener {
    final TreasureRecordAdapter adapter;
    final String terms;
    final String awardName;
    final long joinNum;
    final String tzdbId;

    TicketClickListener(TreasureRecordAdapter adapter, String terms, String awardName, long joinNum, String tzdbId) {
        this.adapter = adapter;
        this.terms = terms;
        this.awardName = awardName;
        this.joinNum = joinNum;
        this.tzdbId = tzdbId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DuobaoDetailActivity.startForTzdb(this.adapter.context, this.terms, this.awardName, String.valueOf(this.joinNum), this.tzdbId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
