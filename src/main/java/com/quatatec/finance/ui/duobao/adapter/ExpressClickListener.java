/*
 * Handles the express button of a prize row, choosing its action from the award state captured
 * when the row was bound.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.address.AddressListActivity;
import com.quatatec.finance.ui.awards.LogisticsInfoDialog;

@NBSInstrumented
class ExpressClickListener implements View.OnClickListener {
    final PrizeRecordAdapter adapter;
    final int awardsState;
    final String tzdbId;
    final int position;
    final String address;
    final String company;
    final String emsNumber;

    ExpressClickListener(PrizeRecordAdapter adapter, int awardsState, String tzdbId, int position, String address, String company, String emsNumber) {
        this.adapter = adapter;
        this.awardsState = awardsState;
        this.tzdbId = tzdbId;
        this.position = position;
        this.address = address;
        this.company = company;
        this.emsNumber = emsNumber;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // State 1 (address pending) opens the address list for result from the adapter's fragment
        // with request code 200, passing the record id and row position.
        if (this.awardsState == 1) {
            AddressListActivity.launchForResult(this.adapter.fragment, 200, this.tzdbId, this.position);
        } else if (this.awardsState == 2 || this.awardsState == 7) {
            LogisticsInfoDialog.start(this.adapter.mContext, this.address, this.company, this.emsNumber,this.awardsState);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
