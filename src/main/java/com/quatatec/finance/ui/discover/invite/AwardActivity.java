/*
 * Hosts the award-detail screen. start() launches it with an income amount as an intent extra, and
 * createFragment() copies that amount into the arguments of a new AwardFragment. The screen asks
 * for a title bar and supplies no bottom view. The lifecycle callbacks report the activity's class
 * name to the NetworkBench tracing engine and state monitor around the superclass calls.
 */
package com.quatatec.finance.ui.discover.invite;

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

/**
 * 提成明细
 *
 */
@NBSInstrumented
public class AwardActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * The same key is used for the intent extra and for the fragment argument, and AwardFragment
     * reads the amount back with it.
     */
    public static final String INCOME_KEY = "income";

    public static void start(Context context, double amount) {
        Intent intent = new Intent(context, AwardActivity.class);
        intent.putExtra(INCOME_KEY, amount);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // With no intent or no extra, the fragment receives an income of 0.
        double income = 0;
        if (getIntent() != null) {
            income = getIntent().getDoubleExtra(INCOME_KEY, 0);
        }
        Fragment fragment = new AwardFragment();

        Bundle bundle = new Bundle();
        bundle.putDouble(INCOME_KEY, income);

        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Returns null, so this screen adds no bottom view of its own.
     */
    protected View createBottomView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the superclass has finished creating the activity.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Post-create and post-resume events are reported before the superclass handles them.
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
        // The start and stop of this screen are reported to the state monitor before the
        // superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
