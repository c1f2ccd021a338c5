package com.quatatec.finance.ui.tzdb;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.awards.DuobaoDetailNavigator;

/**
 * Opens the round of the tapped treasure record.
 */
@NBSInstrumented
class TreasureItemClickListener implements AdapterView.OnItemClickListener {
    final UserInvestTreasureFragment fragment;

    TreasureItemClickListener(UserInvestTreasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Recorded before the lookup, so every tap counts, even one whose record lookup then
        // fails.
        ClickStatistics.recordClick("30013");
        // position indexes the adapter's records as given, with no offset.
        MyDuobaoRecord.DuobaoRecord record = fragment.adapter.getRecords().get(position);
        DuobaoDetailNavigator.openTzdbDetail(fragment.mActivity, record.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }
}
