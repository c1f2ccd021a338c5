/*
 * Opens one item's agreement URL in WebActivity when its agreement text is tapped. The owning
 * adapter supplies the activity, which OrderCashAdapter sets on its first getView, before any such
 * listener exists. Tracing enter and exit calls wrap the click.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageWrapBean;
import com.quatatec.finance.ui.WebActivity;

/*
* 协议点击事件
* */
@NBSInstrumented
class AgreementClickListener implements View.OnClickListener {

    final ConfirmOrderCashPageWrapBean wrapBean;
    final OrderCashAdapter owner;

    AgreementClickListener(OrderCashAdapter adapter, ConfirmOrderCashPageWrapBean wrapBean) {
        this.owner = adapter;
        this.wrapBean = wrapBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(owner.activity, wrapBean.orderCashItem.agreementUrl);
        NBSEventTraceEngine.onClickEventExit();
    }

}
