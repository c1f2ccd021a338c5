/*
 * Hosts the cash record list screen: the base frame activity takes its fragment from
 * createFragment and requires a logged-in user first. The lifecycle overrides report post-create,
 * post-resume, start and stop to the NBS tracing agent before the superclass runs.
 */
package com.quatatec.finance.ui.ordercash;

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
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class CashRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
	public NBSTraceUnit traceUnit;

	/**
	 * Starts the screen with a plain intent and no extras; the fragment loads its own data.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, CashRecordActivity.class);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		// A new fragment is built each time the base activity asks for one.
		return new CashRecordFragment();
	}

	@Override
	protected View createTitleBar() {
		// No custom title bar view here; the fragment sets the centre title itself in onInit.
		return null;
	}

	@Override
	protected boolean isNeedLogin() {
		// Returning true makes the base activity demand a logged-in user for this screen.
		return true;
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
