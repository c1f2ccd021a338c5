/*
 * Click handler for a sub-item's question icon. It shows the item's popup title and content
 * through the adapter's cached info dialog, wrapped in NBSEventTraceEngine enter and exit calls
 * for click tracing.
 */
package com.quatatec.finance.ui.user.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;

/**
 * 显示提示框
 *
 */
@NBSInstrumented
class PopupClickListener implements View.OnClickListener {
	/** 容器 **/
	final AmountAdapter adapter;
	/** 数据 **/
	final UserAmountInfoItem item;
	
	PopupClickListener(AmountAdapter adapter,UserAmountInfoItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
	    NBSEventTraceEngine.onClickEventEnter(view, this);
		adapter.showInfoDialog(item.popupTitle,item.popupContent);
		   NBSEventTraceEngine.onClickEventExit();
	}
}
