/*
 * Toggles the expanded state of one earnings day and redraws the list. When the day is expanded,
 * every entry with a different date in the adapter's earningsList is collapsed. Entries with the
 * same date keep their state. Collapsing changes only the tapped entry.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.EarningsListInfo;

/**
 * 展开当前收益项，并收起其他日期的收益项
 */
@NBSInstrumented
class EarningsToggleListener implements View.OnClickListener {

    final EarningsRecordAdapter adapter;
    final EarningsListInfo.UserEarningsInfo earningsInfo;

    EarningsToggleListener(EarningsRecordAdapter adapter, EarningsListInfo.UserEarningsInfo earningsInfo) {
        this.adapter = adapter;
        this.earningsInfo = earningsInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        earningsInfo.showItem = !earningsInfo.showItem;
        if (earningsInfo.showItem) {
            for (int i = 0; i < adapter.earningsList.size(); i++) {
                EarningsListInfo.UserEarningsInfo tmpEarnings = (EarningsListInfo.UserEarningsInfo) adapter.earningsList.get(i);
                // Calls getDate on the tapped entry, so its date must be non-null. Every list
                // element must be a UserEarningsInfo for the cast.
                if (!earningsInfo.getDate().equals(tmpEarnings.getDate())) {
                    tmpEarnings.showItem = false;
                }
            }
        }

        // Redraws all rows so each one reflects its changed showItem flag.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
