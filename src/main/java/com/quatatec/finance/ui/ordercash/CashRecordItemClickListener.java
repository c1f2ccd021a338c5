package com.quatatec.finance.ui.ordercash;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean;

/**
 * Opens the cancel screen for the tapped record, taken from the list's adapter at the tapped
 * position.
 */
@NBSInstrumented
class CashRecordItemClickListener implements AdapterView.OnItemClickListener {

	final CashRecordFragment fragment;

	CashRecordItemClickListener(CashRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The adapter accounts for header views and holds every loaded page.
		MakeCashRecordListDataBean.CashRecordItemInfo cashItem = (MakeCashRecordListDataBean.CashRecordItemInfo) parent.getItemAtPosition(position);
		CancelReservationFragment.launch(fragment.mActivity, cashItem.detailUrl, cashItem.status, cashItem.id);
		NBSEventTraceEngine.onItemClickExit();
	}

}
