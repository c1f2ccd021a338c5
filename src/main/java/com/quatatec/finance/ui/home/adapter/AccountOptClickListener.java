/*
 * Forwards a tap on an option tile to the item's onItemClickListener with its itemId, wrapped in
 * the trace engine's enter and exit calls. AccountOptAdapter attaches one on every bind, so each
 * item needs that listener set before its tile is tapped.
 */
package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.AccountOptItem;

@NBSInstrumented
class AccountOptClickListener implements View.OnClickListener {
    final AccountOptAdapter adapter;
    final AccountOptItem accountItem;

    AccountOptClickListener(AccountOptAdapter adapter, AccountOptItem accountItem) {
        this.adapter = adapter;
        this.accountItem = accountItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        accountItem.onItemClickListener.onItemClick(accountItem.itemId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
