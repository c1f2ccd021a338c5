/*
 * Reports a checkbox click to the adapter's select listener. It passes the row position from the
 * checkbox tag and that ticket's checked flag.
 */
package com.quatatec.finance.ui.invest.coupon.ticket;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.NumberParser;

@NBSInstrumented
class TicketClickListener implements View.OnClickListener {
    final TicketSelectAdapter adapter;

    TicketClickListener(TicketSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        int index = NumberParser.parseInt(v.getTag().toString());
        // A CompoundButton toggles and fires its checked-change listener before its click
        // listeners run. item.checked therefore already holds the state after this click.
        TicketSelectAdapter.Ticket item = adapter.items.get(index);
        if (adapter.selectListener != null) {
            adapter.selectListener.onItemSelected(index, item.checked);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
