/*
 * Opens the login-required gold shop home screen, which hosts a GoldShopHomeFragment and returns
 * null in place of a title bar. Its lifecycle overrides report to the NBS tracing and
 * application-state classes under the runtime class name. Tracing starts after super.onCreate,
 * while post-create, post-resume, start and stop are reported before calling up to the superclass.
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
import com.quatatec.finance.ui.goldshop.fragment.GoldShopHomeFragment;

@NBSInstrumented
public class GoldShopHomeActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Launches with an empty Intent and no flags, so it expects an Activity context and passes no
     * arguments to the fragment.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GoldShopHomeActivity.class));
    }

    @Override
    public Fragment createFragment() {
        // Each call produces a fresh GoldShopHomeFragment.
        return new GoldShopHomeFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // Hard-wired to true, so this screen always asks for a logged-in user.
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Marks this activity as started with the state monitor before the superclass onStart
        // runs; onStop mirrors this with activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
