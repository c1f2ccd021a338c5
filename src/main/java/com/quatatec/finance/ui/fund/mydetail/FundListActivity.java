/*
 * Hosts a CommitSuccessFragment in the shared frame activity, with no login required and no title
 * bar view. Its only entry point, start, launches the activity from a FragmentActivity without any
 * extras, so the fragment gets nothing from the intent through this class. The remaining overrides
 * forward lifecycle events to the NetworkBench agent, each time before the superclass call.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.CommitSuccessFragment;

@NBSInstrumented
public class FundListActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * No extras are added; the screen depends only on its fragment.
     */
    public static void start(final FragmentActivity context) {
        Intent intent = new Intent(context, FundListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
    	// The fragment is returned without arguments.
    	return new CommitSuccessFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // False, so no login is required for this screen.
        return false;
    }

    @Override
    protected View createTitleBar() {
        // Null: the base class gets no custom title bar view.
        return null;
    }

    /**
     * Trace slot for the TraceFieldInterface instrumentation, left unassigned.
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
        // The stop is reported to the agent ahead of super.onStop.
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
