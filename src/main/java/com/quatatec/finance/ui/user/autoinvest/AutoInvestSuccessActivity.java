/*
 * Shows the confirmation screen after a continue-invest setting succeeds. It is started for a
 * result, hands its layout and button wiring to AutoInvestSuccessViewCallback and requires a
 * logged-in user. Its lifecycle steps are reported to the NBS trace engine and state monitor
 * before the base behaviour runs.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;

@NBSInstrumented
public class AutoInvestSuccessActivity extends BaseActivity implements TraceFieldInterface{
    /**
     * Created together with the activity and returned unchanged by createBaseViewCallback, so the
     * callback's activity field refers to this instance.
     */
    private IBaseViewCallback viewCallback = new AutoInvestSuccessViewCallback(this);

    /**
     * Started for a result so the caller learns whether the user left with RESULT_OK, which
     * FinishClickListener sets, or without it.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AutoInvestSuccessActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    public NBSTraceUnit _nbs_trace;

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
