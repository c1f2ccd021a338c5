/*
 * Opens the winner detail screen for one prize record. When the adapter binds a row, it builds
 * this listener with the record's period, award name, winner join count, winning numbers and
 * winner name. A click copies these into an argument bean marked as a winner and starts the detail
 * activity from the adapter's context. The click body sits between trace enter and exit calls.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.ui.awards.DuobaoDetailActivity;

import java.util.ArrayList;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {
    final PrizeRecordAdapter adapter;
    final String terms;
    final String awardName;
    final String joinNum;
    final ArrayList winners;
    final String awardsUserName;

    DetailClickListener(PrizeRecordAdapter adapter, String terms, String awardName, String joinNum, ArrayList winners, String awardsUserName) {
        this.adapter = adapter;
        this.terms = terms;
        this.awardName = awardName;
        this.joinNum = joinNum;
        this.winners = winners;
        this.awardsUserName = awardsUserName;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DuobaoArgBean bean = new DuobaoArgBean();
        bean.terms = this.terms;
        bean.awardName = this.awardName;
        bean.joinNum = this.joinNum;
        bean.list = this.winners;
        bean.awardsUserName = this.awardsUserName;
        bean.isWinner = true;
        DuobaoDetailActivity.start(this.adapter.mContext, bean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
