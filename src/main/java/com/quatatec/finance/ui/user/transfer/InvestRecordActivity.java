/*
 * Hosts a UserLoanInvestFragment as the investment-record screen for logged-in users, with no
 * title bar of its own. start launches it with FLAG_ACTIVITY_CLEAR_TOP, which clears the
 * activities above an existing instance in the task. When a new intent is delivered to an existing
 * instance, onNewIntent reloads the fragment's data from index 0. The lifecycle overrides report
 * to the NBS monitoring agent before calling through to the base class.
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
 * 用户中心--投资记录
 * 
 */
@NBSInstrumented
public class InvestRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Not read or written anywhere in this class.
     */
    public NBSTraceUnit traceUnit;
    /**
     * Kept so that onNewIntent can refresh it; it stays null until createFragment runs.
     */
    private UserLoanInvestFragment contentFragment;
    
    @Override
    public Fragment createFragment() {
        contentFragment = new UserLoanInvestFragment();
        return contentFragment;
    }

    @Override
    protected View createTitleBar() {
        // Returning null leaves the screen without a base title bar.
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvestRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    @Override
    protected boolean isNeedLogin() {
        // Returns true to mark this screen as needing a logged-in user.
        return true;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check covers an intent that arrives before createFragment has run.
        if(contentFragment != null){
            contentFragment.onRefreshData(0);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each trace event is recorded before the matching base call.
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
