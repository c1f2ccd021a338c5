/*
 * A login-only screen with no title bar whose whole content is an InvestProjectListFragment; start
 * opens it with no extras. Its lifecycle overrides report the activity name to the trace engine at
 * post-create, post-resume, start and stop, each before delegating to super.
 */
package com.quatatec.finance.ui.awards;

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
import com.quatatec.finance.ui.duobao.InvestProjectListFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class PrizeRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;

    @Override
    protected View createTitleBar() {
        return null;
    }


    @Override
    protected boolean isNeedLogin() {
        return true;
    }


    @Override
    public Fragment createFragment() {
        // The hosted fragment is InvestProjectListFragment, not PrizeRecordFragment from this
        // package.
        return new InvestProjectListFragment();
    }

    /**
     * Sends no extras, so nothing from the caller reaches this screen through the intent.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PrizeRecordActivity.class);
        context.startActivity(i);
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
        // Start and stop are reported to the state monitor by class name, the same calls the other
        // activities here make.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
