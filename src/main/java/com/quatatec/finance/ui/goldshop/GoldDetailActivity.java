/*
 * Opens a login-required screen that shows a GoldDetailFragment and supplies no title bar view of
 * its own. Each lifecycle override passes the runtime class name to the NBS tracing classes.
 * Tracing starts only after super.onCreate has run. The post-create, post-resume, start and stop
 * events are reported before the superclass callback.
 */
package com.quatatec.finance.ui.goldshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.goldshop.fragment.GoldDetailFragment;

@NBSInstrumented
public class GoldDetailActivity extends BaseFrameActivity implements TraceFieldInterface  {
	/**
	 * Starts the screen with a plain Intent that carries no extras or flags, so callers should
	 * pass an Activity context rather than an application context.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, GoldDetailActivity.class));
	}

	@Override
	public Fragment createFragment() {
		// Builds a new fragment instance on every call instead of caching one.
		return new GoldDetailFragment();
	}

	@Override
	protected boolean isNeedLogin() { return true;}
	@Override
	protected View createTitleBar() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keying on getClass().getName() means a subclass would be traced under its own name, not
		// this one.
		NBSTraceEngine.startTracing(this.getClass().getName());
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
