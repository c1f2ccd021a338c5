/*
 * Opens the agreement page of one current-wallet trade record when its agreement text is tapped.
 * The adapter supplies the context and the record supplies the address, both fixed at
 * construction. The click body is bracketed by the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class AgreementClickListener implements View.OnClickListener {

    final CurrentTradeInvestRecordsAdapter adapter;
    final CurrentTradeRecordsResponse.TradeRecords item;

    AgreementClickListener(CurrentTradeInvestRecordsAdapter adapter, CurrentTradeRecordsResponse.TradeRecords item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reads agreementUrl at click time, so the record object bound when the row was last drawn
        // decides the page.
        WebActivity.startMe(adapter.mContext, item.agreementUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
