package com.quatatec.finance.ui.tzdb;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.ui.awards.DuobaoDetailNavigator;

/**
 * Opens the round of the tapped prize record.
 */
@NBSInstrumented
class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    final UserPrizeRecordFragment fragment;

    PrizeItemClickListener(UserPrizeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position is used unchanged as an index into the adapter's data. The cast expects every
        // item there to be a DuobaoRecord.
        MyDuobaoRecord.DuobaoRecord record = (MyDuobaoRecord.DuobaoRecord) fragment.prizeAdapter.getDatas().get(position);
        // tzdbId is passed as read, with no check for blank.
        DuobaoDetailNavigator.navigateToDetail(fragment.mActivity, record.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }
}
