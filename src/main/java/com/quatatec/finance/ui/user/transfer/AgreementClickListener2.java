/*
 * Opens the agreement's link in a WebActivity when a view is clicked, using the host
 * TransferGiveActivity's mActivity as the context. The click is wrapped in enter and exit calls to
 * NBSEventTraceEngine so the event is traced.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.AXNTransferGiveBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class AgreementClickListener2 implements View.OnClickListener{
	final TransferGiveActivity host;
	final AXNTransferGiveBean.Agreement agreement;

	AgreementClickListener2(TransferGiveActivity host, AXNTransferGiveBean.Agreement agreement) {
		this.host = host;
		this.agreement = agreement;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WebActivity.startMe(host.mActivity, agreement.link);
		NBSEventTraceEngine.onClickEventExit();
	}
}
