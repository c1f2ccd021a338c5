/*
 * Makes the bank account rows act like a radio group. A tap walks every child of the activity's
 * account list, checks the row whose tag matches this listener's tag, unchecks the other rows and
 * passes the chosen bank to the activity.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class BankSelectClickListener implements View.OnClickListener {

	final WithdrawActivity activity;
	final String tag;
	final BankInfo bankInfo;

	BankSelectClickListener(WithdrawActivity activity, String tag,
			BankInfo bankInfo) {
		this.activity = activity;
		this.tag = tag;
		this.bankInfo = bankInfo;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int count = activity.accountListLayout.getChildCount();
		for (int loop = 0; loop < count; loop += 1) {
			final View childView = activity.accountListLayout.getChildAt(loop);
			// Every row needs a non-null tag and a check box with the select id, or this lookup
			// throws.
			final String childTag = childView.getTag().toString();
			final CheckBox cbAccount = (CheckBox) childView
					.findViewById(R.id.cb_select);
			if (tag.equals(childTag)) {
				// If the tapped row is already checked, the loop stops at once without a refresh,
				// and rows after it stay as they were.
				if (cbAccount.isChecked()) {
					break;
				}
				cbAccount.setChecked(true);
				activity.refreshBank(bankInfo);
			} else {
				cbAccount.setChecked(false);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
