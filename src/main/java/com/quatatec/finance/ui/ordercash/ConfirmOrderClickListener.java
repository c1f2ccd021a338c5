/*
 * Routes clicks on the confirm-cash page by view id: the title bar's right text opens the help
 * link in a web page, the next-step button runs the fragment's onNextStep, and the refund
 * description shows a one-button dialog explaining refunds. Other ids do nothing beyond the
 * tracing calls.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.Gravity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class ConfirmOrderClickListener implements View.OnClickListener {

	final ConfirmOrderCashFragment2 fragment;

	ConfirmOrderClickListener(ConfirmOrderCashFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();

		if (v.getId() == R.id.titlebar_tv_right) {
			WebActivity.startMe(fragment.mActivity, fragment.cashHelpLink);
		} else if (id == R.id.btn_next_step) {
			fragment.onNextStep();
		} else if (id == R.id.tv_expire_refund_desc) {
			// The payment description fills both placeholders of the explanation string.
			new DialogHelper.Builder().setBtn1(fragment.mActivity.getResources().getString(R.string.common_kown))
					.setBtnId1(0).setMsgGravity(Gravity.CENTER)
					.setMsg(fragment.mActivity.getResources().getString(R.string.expire_refund_explain,
							fragment.orderCashPage.paymentDesc, fragment.orderCashPage.paymentDesc))
					.setAutoDismiss(true).show(fragment.mActivity);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
