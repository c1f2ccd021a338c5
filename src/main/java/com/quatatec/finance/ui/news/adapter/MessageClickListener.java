/*
 * Handles clicks on one message row. It holds the adapter and the message that getView bound, and
 * passes a click to MessageAdapter.openMessage between tracing enter and exit calls.
 */
package com.quatatec.finance.ui.news.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MsgsResponse.Msgs;

@NBSInstrumented
class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Msgs message;

    MessageClickListener(MessageAdapter adapter, Msgs message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openMessage(message);
        NBSEventTraceEngine.onClickEventExit();
    }
}
