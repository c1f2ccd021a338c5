/*
 * Opens the detail page for a tapped purchase record after recording the click statistic under
 * code 30013.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class TreasureRecordItemClickListener implements AdapterView.OnItemClickListener {
    final TreasureRecordFragment fragment;

    TreasureRecordItemClickListener(final TreasureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        ClickStatistics.recordClick("30013");
        // position indexes adapter.getRecords() with no offset, so list rows must line up
        // one-to-one with that list.
        MyDuobaoRecord.DuobaoRecord duobaoRecord = fragment.adapter.getRecords().get(position);
        DuobaoDetailNavigator.openTzdbDetail(fragment.mActivity, duobaoRecord.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }
}
