/*
 * Hosts the award detail screen. start packs the income amount into the launching Intent, and
 * createFragment copies it into the arguments of a new AwardDetailFragment, defaulting to 0 when
 * it is absent. The screen requires login and supplies no title bar of its own. The lifecycle
 * overrides report post-create, post-resume, start and stop to the tracing hooks before calling
 * through to the superclass.
 */
package com.quatatec.finance.ui.invite;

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

/**
 * 收益详情页activity
 */
@NBSInstrumented
public class AwardDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Shared key for the Intent extra and the fragment Bundle; AwardDetailFragment reads the
     * income back under this same key.
     */
    public static final String KEY_INCOME = "income";
    public NBSTraceUnit traceUnit;

    public static void start(Context context, double income) {
        Intent intent = new Intent(context, AwardDetailActivity.class);
        intent.putExtra(KEY_INCOME, income);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        // No custom title bar comes from this activity; the fragment sets the centre title on the
        // base view container instead.
        return null;
    }

    @Override
    public Fragment createFragment() {
        // Income stays 0 when there is no Intent or no extra, so the header still has an amount to
        // format.
        double income = 0;
        if (getIntent() != null) {
            income = getIntent().getDoubleExtra(KEY_INCOME, 0);
        }
        AwardDetailFragment fragment = new AwardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_INCOME, income);
        fragment.setArguments(bundle);
        return fragment;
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
