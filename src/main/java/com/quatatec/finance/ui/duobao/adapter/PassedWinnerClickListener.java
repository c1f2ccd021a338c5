/*
 * Opens the detail screen for the item currently bound to a row holder when its winner button is
 * tapped. It copies the item's terms, award name, winner join count, winner numbers and winner
 * name into a DuobaoArgBean marked as the winner. It then starts DuobaoDetailActivity from the
 * adapter's activity.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.ui.awards.DuobaoDetailActivity;

@NBSInstrumented
class PassedWinnerClickListener implements View.OnClickListener {
    final PassedDuobaoAdapter.PassedItemHolder holder;

    PassedWinnerClickListener(PassedDuobaoAdapter.PassedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DuobaoArgBean bean = new DuobaoArgBean();
        // holder.item is read at tap time, so a recycled row opens the item it now shows.
        bean.terms = holder.item.terms;
        bean.awardName = holder.item.awardName;
        bean.joinNum = String.valueOf(holder.item.winnerJoinNums);
        bean.list = holder.item.winnerNumbers;
        bean.awardsUserName = holder.item.awardsUserName;
        bean.isWinner = true;
        DuobaoDetailActivity.start(holder.outerAdapter.activity, bean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
