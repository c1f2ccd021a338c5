/*
 * Screen that hosts ForecastFragment inside the base frame activity, with no title bar of its own
 * and no login requirement. launch starts it from any activity without extras. The lifecycle
 * overrides report post-create, post-resume, start and stop to the tracing instrumentation and
 * then defer to the base class.
 */
package com.quatatec.finance.ui.forecast;

import android.app.Activity;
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
public class ForecastActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Public trace unit field used by the tracing instrumentation; nothing in this class reads or
     * writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected boolean isNeedLogin() {
        // Returning false lets the screen open without a signed-in user.
        return false;
    }

    @Override
    public Fragment createFragment() {
        return new ForecastFragment();
    }

    @Override
    protected View createTitleBar() {
        // Returning null leaves the frame without a title bar; the fragment sets its own centre
        // title on the base view container.
        return null;
    }

    public static void launch(Activity activity) {
        // Explicit intent with no extras, so the fragment starts without arguments.
        Intent intent = new Intent();
        intent.setClass(activity, ForecastActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the tracing engine first and only then calls super.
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
        // Start and stop are reported to the application state monitor so it can track when this
        // screen is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
