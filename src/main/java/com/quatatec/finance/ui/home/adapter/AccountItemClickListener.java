/*
 * Forwards a tap on a shown account row to the item's own onItemClickListener with the item's id,
 * between the trace engine's enter and exit calls. bindItem attaches one on every bind, so an item
 * with isShow true must carry a non-null onItemClickListener.
 */
package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.AccountItem;

@NBSInstrumented
class AccountItemClickListener implements View.OnClickListener {
    final AccountItemAdapter adapter;
    final AccountItem accountItem;

    AccountItemClickListener(AccountItemAdapter adapter, AccountItem accountItem) {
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
