/*
 * Deferred task that reloads the owning activity's project detail, with the loading indicator
 * shown, when its postRun step fires.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class DetailRefreshTask2 extends ContextRunnable {

	final InvestDetailActivity2 activity;

	DetailRefreshTask2(InvestDetailActivity2 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void postRun() {
		activity.loadProjectDetail(true);
	}

}
