/*
 * Handles taps on the result screen's right-hand title text. It opens the user's earn-way list for
 * the AXN product, with a title built from two string resources, and brackets the work with
 * tracing-agent enter and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.invest.UserEarnwayListActivity;

@NBSInstrumented
class TransferResultClickListener implements View.OnClickListener {

	 final TransferResultViewCallback2 owner ;
	 
	 TransferResultClickListener(TransferResultViewCallback2 owner) {
		 this.owner = owner;
	}
	
	@Override
	public void onClick(View v) { 
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// owner.host.mActivity supplies both the launching context and the string lookups used for
		// the title.
		UserEarnwayListActivity.start(
				owner.host.mActivity,"AXN", 
                owner.host.mActivity.getString(R.string.my_earnway_title,
                		owner.host.mActivity.getString(R.string.general_project_title)));
		NBSEventTraceEngine.onClickEventExit();
	}
}
