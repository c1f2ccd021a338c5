/*
 * Hosts a GoldDetailFragment inside the base frame activity and reports its lifecycle to the NBS
 * agent. Callers open it through launch. The base class then asks createFragment, createTitleBar
 * and isNeedLogin for the fragment, the title bar and the login rule. Each of the four lifecycle
 * overrides notifies the NBS trace engine or application state monitor under the class name first,
 * and only then hands over to the superclass.
 */
package com.quatatec.finance.ui.gold;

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
import com.quatatec.finance.ui.goldshop.GoldDetailFragment;

@NBSInstrumented
public class GoldDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;

    /**
     * Starts the activity with a bare intent carrying no extras. A non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GoldDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new GoldDetailFragment();
    }

    @Override
    protected View createTitleBar() {
        // Returning null supplies no title bar view to the base class.
        return null;
    }

    @Override
    protected boolean isNeedLogin(){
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
