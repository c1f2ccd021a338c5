/*
 * Shows the fund records page by hosting a FundRecordTabFragment in the shared frame, with no
 * login required. Callers reach it only through start, which sends an intent with no extras.
 * Everything after the launch is handled by the base class through createFragment, isNeedLogin and
 * createTitleBar. The lifecycle overrides log the class name to the NetworkBench agent in start,
 * stop, post-create and post-resume, each before calling super.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.FundRecordTabFragment;

/**
 * 记录页
 */
@NBSInstrumented
public class FundPageActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Needs a FragmentActivity and adds nothing to the intent.
     */
    public static void start(final FragmentActivity context) {
        Intent intent = new Intent(context, FundPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // A new tab fragment is built per call, with no arguments.
        return new FundRecordTabFragment();
    }


    @Override
    protected boolean isNeedLogin() {
        // False: the screen opens without a login check.
        return false;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    /**
     * Field expected by TraceFieldInterface; not assigned in this class.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create event is sent before the superclass completes post-create work.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
