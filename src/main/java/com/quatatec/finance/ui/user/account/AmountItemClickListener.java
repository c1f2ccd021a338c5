package com.quatatec.finance.ui.user.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;

/**
 * Opens the adapter's cached info dialog for this row's popup title and content.
 */
@NBSInstrumented
class AmountItemClickListener implements View.OnClickListener{

    final AmountAdapter adapter;
    final UserAmountInfoItem item;

    AmountItemClickListener(AmountAdapter adapter,UserAmountInfoItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        adapter.showInfoDialog(item.popupTitle, item.popupContent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
