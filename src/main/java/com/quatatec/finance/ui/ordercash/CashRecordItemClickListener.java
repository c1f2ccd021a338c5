package com.quatatec.finance.ui.ordercash;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean;

/**
 * Opens the cancel screen for the tapped record, using the position as an index into the
 * fragment's latest page.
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
		// If header views are present the position is offset, and after a load more the index
		// covers only the last page.
		MakeCashRecordListDataBean.CashRecordItemInfo cashItem = fragment.recordList.get(position);
		CancelReservationFragment.launch(fragment.mActivity, cashItem.detailUrl, cashItem.status, cashItem.id);
		NBSEventTraceEngine.onItemClickExit();
	}

}
