/*
 * Shows a fund status screen by hosting a ChargeSuccessFragment, with no login required and no
 * title bar view. Like the record-detail screens, it has two launchers. start sends an empty
 * intent, and startWithBean adds a FundRecordBeanModel.ListBean under EXTRA_FUND_STATUS_BEAN. The
 * base class builds the page through createFragment. Every lifecycle override reports to the
 * NetworkBench agent and then calls the superclass.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.ChargeSuccessFragment;

@NBSInstrumented
public class FundStatusActivity extends BaseFrameActivity implements TraceFieldInterface {
	/**
	 * Key for the bean extra; only startWithBean uses it here.
	 */
	private static final String EXTRA_FUND_STATUS_BEAN = "fund_statu";

	/**
	 * Accepts any Context; no extras are attached.
	 */
	public static void start(final Context context) {
		Intent intent = new Intent(context, FundStatusActivity.class);
		context.startActivity(intent);
	}

	public static void startWithBean(Context context,
			FundRecordBeanModel.ListBean bean) {
		// Identical to start except that the bean is put into the intent.
		Intent intent = new Intent(context, FundStatusActivity.class);
		intent.putExtra(EXTRA_FUND_STATUS_BEAN, bean);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		// No arguments are set, so the intent extras are not forwarded through this method.
		return new ChargeSuccessFragment();
	}

	@Override
	protected boolean isNeedLogin() {
		return false;
	}

	@Override
	protected View createTitleBar() {
		return null;
	}

	/**
	 * Required by TraceFieldInterface and left unset.
	 */
	public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The agent is notified before super.onPostCreate.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
