/*
 * Opens a login-required screen that hosts a GoldShopConversionRecordFragment and returns no title
 * bar view. The remaining overrides report lifecycle moments to the NBS tracing classes, keyed by
 * the runtime class name. Tracing starts after super.onCreate. The post-create, post-resume, start
 * and stop events are recorded ahead of the superclass call.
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
import com.quatatec.finance.ui.goldshop.fragment.GoldShopConversionRecordFragment;

@NBSInstrumented
public class GoldShopConversionRecordActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Uses a plain Intent with no extras, so the fragment receives no arguments from here; without
     * FLAG_ACTIVITY_NEW_TASK the context should be an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GoldShopConversionRecordActivity.class));
    }

    @Override
    protected boolean isNeedLogin() {
        // Always true, so every launch of this screen is treated as needing a login.
        return true;
    }

    @Override
    public Fragment createFragment() {
        // Returns a new fragment each time it is asked.
        return new GoldShopConversionRecordFragment();
    }

    @Override
    protected View createTitleBar() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so tracing begins once the base activity's own creation work
        // has finished.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The event is logged first and the superclass handler runs second; the start and stop
        // overrides below keep the same order.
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
