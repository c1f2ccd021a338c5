package com.quatatec.finance.ui.home;

import android.app.Activity;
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
import com.quatatec.finance.ui.home.rank.FundHomeFragment;

/**
 * Activity whose content is a FundHomeFragment supplied to BaseFrameActivity. It reports true from
 * isNeedLogin and supplies no title-bar view. Its lifecycle overrides notify the tracing engine
 * with the class name before calling super, the same as HomeActivity.
 */
@NBSInstrumented
public class LoginHomeActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    public static void startActivity(Activity activity) {
        // Builds an explicit intent through setClass. No task flag is set because the caller must
        // be an activity.
        Intent intent = new Intent();
        intent.setClass(activity, LoginHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new FundHomeFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // Returns true, the opposite of HomeActivity, which shares the same frame otherwise.
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }


    @Override
    public void onStart() {


        // The start is reported before super so the tracing engine sees it first.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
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
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }


}
