/*
 * Flips the agreement flag of one wrapped item each time its checkbox is clicked. The checkbox
 * shows its new state by itself, and OrderCashAdapter reads the stored flag to restore the check
 * when the row is rebound. Tracing enter and exit calls wrap the click.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageWrapBean;

/*
* 协议开关
*/
@NBSInstrumented
class AgreementCheckListener implements View.OnClickListener {

    final ConfirmOrderCashPageWrapBean wrapBean;
    final OrderCashAdapter owner;

    AgreementCheckListener(OrderCashAdapter adapter, ConfirmOrderCashPageWrapBean wrapBean) {
        this.owner = adapter;
        this.wrapBean = wrapBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        wrapBean.isLocalAgreeUrl = !wrapBean.isLocalAgreeUrl;
        NBSEventTraceEngine.onClickEventExit();
    }

}
