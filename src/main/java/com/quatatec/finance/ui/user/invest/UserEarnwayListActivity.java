/*
 * Launches and hosts UserEarnwayListFragment, with no title bar view of its own. start stores the
 * type and title under the literal keys extra_type and extra_title, and createFragment hands the
 * whole intent extras to the fragment as its arguments. The fragment reads those keys from there.
 * The other overrides report lifecycle events to the NBS tracing engine and state monitor around
 * the super calls.
 */
package com.quatatec.finance.ui.user.invest;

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

@NBSInstrumented
public class UserEarnwayListActivity extends BaseFrameActivity implements TraceFieldInterface {

    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, UserEarnwayListActivity.class);
        // The keys are literals here and must match the keys UserEarnwayListFragment reads from
        // its arguments.
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {

        return null;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate, while the other hooks report before calling super.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UserEarnwayListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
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
