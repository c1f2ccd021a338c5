/*
 * Hosts BaskOrderShareFragment in the BaseFrameActivity shell and reports its lifecycle to the NBS
 * tracing library. The overrides give the base class its fragment, no title bar and a login
 * requirement. Callers open the screen with start(), which passes no extras.
 */
package com.quatatec.finance.ui.tzdb;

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
import com.quatatec.finance.ui.tzdb.fragment.BaskOrderShareFragment;

@NBSInstrumented
public class BaskOrderShareActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Builds an explicit Intent with no extras, so the fragment gets no launch arguments from
     * here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BaskOrderShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new BaskOrderShareFragment();
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate returns, so the base class's creation work runs
        // before the trace begins.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create and post-resume events are reported before the base call, keyed by the
        // runtime class name.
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
        // Start and stop are reported to the state monitor before delegating. getClass() means a
        // subclass would report under its own name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
