/*
 * Handles a tap on a row's cash-time text: it records click code 91020 and opens the time popup
 * for the row's wrap. Confirming in that popup recalculates the row.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class OrderCashSubscribeClickListener implements View.OnClickListener {
    final OrderCashAdapter2 adapter;
    /**
     * The wrap captured when the row was bound; the popup and its recalculation act on this
     * object.
     */
    final OrderCashInfoItemWrap wrap;

    OrderCashSubscribeClickListener(final OrderCashAdapter2 adapter, OrderCashInfoItemWrap wrap) {
        this.adapter = adapter;
        this.wrap = wrap;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ClickStatistics.recordClick("91020");
        adapter.showCashTimePopup(wrap);
        NBSEventTraceEngine.onClickEventExit();
    }
}
