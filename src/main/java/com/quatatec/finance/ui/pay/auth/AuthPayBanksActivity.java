/*
 * Hosts the bank-type picker for payment authorization and launches it for a result. start passes
 * the currently selected bank type and an optional preloaded bank list as extras, under keys
 * defined by AuthPayBanksFragment. createFragment supplies that fragment, which reads the extras
 * and returns the choice. The lifecycle overrides only report the activity's class name to the
 * tracing agent around the superclass calls.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import java.util.ArrayList;

@NBSInstrumented
public class AuthPayBanksActivity extends BaseFrameActivity implements TraceFieldInterface {
    @Override
    public Fragment createFragment() {
        return new AuthPayBanksFragment();
    }

    /**
     * The caller gets the result in its own onActivityResult under reqCode. banks goes in as a
     * Serializable extra and may be null or empty, in which case the fragment fetches the list
     * itself.
     */
    public static void start(Activity ctx, String selectBankType, ArrayList<AuthBanksBean.AuthBank> banks,
                             int reqCode) {
        Intent it = new Intent();
        it.setClass(ctx, AuthPayBanksActivity.class);
        it.putExtra(AuthPayBanksFragment.EXTRA_SELECT_BANK_TYPE, selectBankType);
        it.putExtra(AuthPayBanksFragment.EXTRA_BANKS, banks);
        ctx.startActivityForResult(it, reqCode);
    }

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        // No title bar view is supplied here.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after the superclass has finished creating the activity.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create and post-resume events are recorded before the superclass handlers run.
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
        // The agent is told about start and stop before the superclass handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
