/*
 * Opens the detail screen for a tapped prize record: the click position indexes straight into the
 * adapter's data, and that record's tzdbId goes to DuobaoDetailNavigator.navigateToDetail along
 * with the fragment's activity. Trace engine calls bracket the work.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;

@NBSInstrumented
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final PrizeRecordFragment owner;

    RecordItemClickListener(PrizeRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is used unadjusted as the data index.
        MyDuobaoRecord.DuobaoRecord record = (MyDuobaoRecord.DuobaoRecord) owner.adapter.getDatas().get(position);
        DuobaoDetailNavigator.navigateToDetail(owner.mActivity, record.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }
}
