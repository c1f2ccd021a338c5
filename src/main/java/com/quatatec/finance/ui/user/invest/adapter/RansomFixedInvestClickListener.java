package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomFixedInvestClickListener implements View.OnClickListener {
    final RansomFixedInvestAdapter2 adapter;
    final RansomFixedInvestBean.RansomFixedInvestItem info;

    RansomFixedInvestClickListener(RansomFixedInvestAdapter2 adapter2, RansomFixedInvestBean.RansomFixedInvestItem ransomFixedInvestItem) {
        adapter = adapter2;
        info = ransomFixedInvestItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The name goes along with the detail URL so the web page can show it as a title.
        WebActivity.startMe(adapter.mContext, info.name, info.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
