/*
 * Hosts an EarnwayInvestFragment, passing all intent extras to it as arguments, and requires a
 * logged-in user. The lifecycle overrides report create, resume, start and stop to the
 * NetworkBench agent before calling the base methods.
 */
package com.quatatec.finance.ui.user.transfer;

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
 * 灵活投资详情
 */
@NBSInstrumented
public class InvestDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Trace field for the NetworkBench agent.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Uses the literal keys the fragment reads as EXTRA_TYPE and EXTRA_TITLE; a null or empty
     * productName makes the fragment pick a title from the type.
     */
    public static void start(Context context, String type, String productName) {
        Intent intent = new Intent(context, InvestDetailActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", productName);
        context.startActivity(intent);

    }

    @Override
    protected View createTitleBar() {
        // No title bar of its own; the fragment sets the title through the base view container.
        return null;
    }

    @Override
    public Fragment createFragment() {
		Fragment fragment = new EarnwayInvestFragment();
        // If the intent has no extras, the arguments are null and the fragment finishes this
        // activity.
        fragment.setArguments(getIntent().getExtras());
		return fragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each agent call runs before the matching super call.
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
