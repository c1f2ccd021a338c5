/*
 * Opens the detail screen for one participation record when its link is tapped. It copies the
 * record's numbers into a new list, takes the terms and award name from the adapter and the join
 * count and user name from the record, and starts DuobaoDetailActivity with isWinner false.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.RaidersRecord;
import com.quatatec.finance.ui.awards.DuobaoDetailActivity;

import java.util.ArrayList;

/**
 * 我的记录查看号码的点击
 */
@NBSInstrumented
class RaidersRecordClickListener implements View.OnClickListener {
    final RaidersRecordAdapter adapter;
    final RaidersRecord record;

    RaidersRecordClickListener(RaidersRecordAdapter adapter, RaidersRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ArrayList<MyDuobaoBean.Item> list = null;
        // A null or empty number list leaves list null rather than empty. Otherwise a copy is
        // passed, so later changes to the record's list do not reach the bean.
        if (record.userNumbers != null && !record.userNumbers.isEmpty()) {
            list = new ArrayList<MyDuobaoBean.Item>(record.userNumbers.size());
            list.addAll(record.userNumbers);
        }
        DuobaoArgBean bean = new DuobaoArgBean();
        // The adapter's fields are read at tap time, so they reflect the latest
        // setTermsAndAwardName call.
        bean.terms = adapter.terms;
        bean.awardName = adapter.awardName;
        bean.joinNum = String.valueOf(record.joinTimes);
        bean.list = list;
        bean.awardsUserName = record.userName;
        bean.isWinner = false;
        DuobaoDetailActivity.start(adapter.mContext, bean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
