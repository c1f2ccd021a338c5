/*
 * Forwards a tap on an account row's warning badge to the item's onWarningItemClickListener with
 * its itemId, between the trace engine's enter and exit calls. bindItem installs it only when that
 * listener is non-null.
 */
package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.AccountItem;

@NBSInstrumented
class WarningClickListener implements View.OnClickListener {
    final AccountItemAdapter adapter;
    final AccountItem accountItem;

    WarningClickListener(AccountItemAdapter adapter, AccountItem accountItem) {
        this.adapter = adapter;
        this.accountItem = accountItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        accountItem.onWarningItemClickListener.onItemClick(accountItem.itemId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
