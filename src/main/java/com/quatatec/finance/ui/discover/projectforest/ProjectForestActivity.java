/*
 * Screen that hosts ProjectForestFragment inside BaseFrameActivity and opens without login. The
 * lifecycle overrides report to the NetworkBench tracing agent. onCreate, onStart and onStop
 * report around super as written, while post-create and post-resume events are reported before
 * super runs.
 */
package com.quatatec.finance.ui.discover.projectforest;

import android.app.Activity;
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
public class ProjectForestActivity extends BaseFrameActivity implements TraceFieldInterface {

    @Override
    public Fragment createFragment() {
        return new ProjectForestFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // false lets the forecast page open for users who are not logged in.
        return false;
    }

    @Override
    protected View createTitleBar() {
        // No title bar view comes from here; the fragment sets the title on the base view
        // container's title bar.
        return null;
    }

    public static void start(Activity act){
        // An explicit intent with act as the context opens this screen from any activity.
        Intent intent = new Intent();
        intent.setClass(act,ProjectForestActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate has set up the frame and its fragment.
        NBSTraceEngine.startTracing(getClass().getName());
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
