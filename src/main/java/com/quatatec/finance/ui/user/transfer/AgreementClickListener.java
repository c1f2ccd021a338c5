/*
 * Opens one agreement's link in a WebActivity when the bound view is clicked, starting from the
 * form's host activity.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.CommonAndTransferGiveBean;
import com.quatatec.finance.ui.WebActivity;

/**
 * 打开协议监听
 * 
 *
 */
@NBSInstrumented
class AgreementClickListener implements View.OnClickListener{

    final CommonTransferPayActivity form;
    /**
     * Fixed at construction, so each instance is tied to one agreement and each agreement link
     * needs its own listener.
     */
    final CommonAndTransferGiveBean.Agreement agreement;

    AgreementClickListener(CommonTransferPayActivity form,  CommonAndTransferGiveBean.Agreement agreement) {
        this.form = form;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(form.mActivity, agreement.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
