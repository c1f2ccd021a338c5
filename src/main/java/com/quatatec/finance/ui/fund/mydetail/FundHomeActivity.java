/*
 * Shows the user's own fund home screen, hosting a MyFundFragment, and it requires login. start
 * launches it with CLEAR_TOP and NEW_TASK. Each time createFragment runs, it stores the fragment
 * it builds, so that a later onNewIntent can reset the fragment's page index to 1. This means
 * createFragment must have run before any new intent arrives.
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
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.MyFundFragment;

@NBSInstrumented
public class FundHomeActivity extends BaseFrameActivity implements TraceFieldInterface {
	/**
	 * Set by createFragment; onNewIntent relies on it being non-null.
	 */
	private MyFundFragment fragment;

	public static void start(Context context) {
		Intent intent = new Intent(context, FundHomeActivity.class);
		// NEW_TASK lets a non-Activity Context start this screen; CLEAR_TOP removes any activities
		// above an existing instance in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@Override
	public Fragment createFragment() {
		// Kept in a field, not just returned, so onNewIntent can reach the same instance.
		fragment =  new MyFundFragment();
		return fragment;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected View createTitleBar() {
		return null;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Sends the fragment back to page index 1 each time the activity receives a new intent.
		fragment.updatePageIndex(1);
	}

	public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        // The start is reported to the agent before the superclass handles it.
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
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
