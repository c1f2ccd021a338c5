/*
 * Shows an auto-dismissing dialog with a single acknowledge button (id 1) that explains how
 * receivable interest is worked out and who pays it. Clicks in the dialog go to the host's
 * DialogClickListener.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.Gravity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class InterestTipClickListener implements View.OnClickListener{
	final TransferGiveActivity host;
	
	InterestTipClickListener(TransferGiveActivity host){
		this.host = host;
	}
	
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setAutoDismiss(true)
		.setBtnId1(1)
		.setBtn1(host.getString(R.string.common_kown))
		.setMsg("应收利息指成立日至发起转让日前一天，" +
				"由转让本金根据产品基础利率计算出来的利息，由受让人先行" +
				"垫付。\n其他奖励收益（增利券、限时加息、续期增利等）" +
				"后续由平台发放。")
		.setMsgGravity(Gravity.CENTER_HORIZONTAL)
		.setOnClickListener(host.new DialogClickListener());
		// This replaces the centered gravity set in the chain above, so the message ends up
		// start-aligned.
		builder.setMsgGravity(Gravity.START);
		
		DialogHelper.showDialog(host, builder);
		NBSEventTraceEngine.onClickEventExit();
	}
}
