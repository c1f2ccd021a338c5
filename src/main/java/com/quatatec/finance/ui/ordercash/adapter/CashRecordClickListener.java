/*
 * Opens a cash record's detail page in WebActivity with the adapter's context when its row is
 * tapped. TextUtils.isEmpty covers both null and empty, so a record without a detailUrl does
 * nothing. The tracing calls run whether or not a page opens.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean.CashRecordItemInfo;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class CashRecordClickListener implements View.OnClickListener {

    final CashRecordItemInfo info;
    final CashRecordAdapter owner;

    CashRecordClickListener(CashRecordAdapter adapter, CashRecordItemInfo record) {
        this.owner = adapter;
        this.info = record;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String detailUrl = info.detailUrl;
        if (!TextUtils.isEmpty(detailUrl)) {
            WebActivity.startMe(owner.mContext, detailUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
