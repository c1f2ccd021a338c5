/*
 * Closes the verification screen when the title bar's back view is tapped. It reaches the activity
 * through the view callback and wraps the tap in NetworkBench trace calls.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回事件的监听器
 */
@NBSInstrumented
class BackClickListener implements android.view.View.OnClickListener {
	
	final DepositAuthPayViewCallback viewCallback;
	
	BackClickListener(DepositAuthPayViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		viewCallback.activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
	

}
