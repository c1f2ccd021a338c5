/*
 * Hosts UserFlexibleInvestClassifyFragment in a frame that requires login and has no
 * activity-level title bar. launch starts it with FLAG_ACTIVITY_CLEAR_TOP, and a new intent
 * reaching an existing instance reloads the fragment from page 0. The remaining lifecycle
 * overrides only report create, post-create, post-resume, start and stop to the NBS tracing
 * classes under the class name.
 */
package com.quatatec.finance.ui.user.invest;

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
 *   理财分类
 */
@NBSInstrumented
public class UserFlexibleInvestClassifyActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Kept from createFragment so onNewIntent can reach the fragment; it is null until the frame
     * asks for a fragment.
     */
    private UserFlexibleInvestClassifyFragment mFragment;

    public static void launch(Context mContext){
        Intent intent = new Intent(mContext,UserFlexibleInvestClassifyActivity.class);
        // CLEAR_TOP removes activities stacked above an existing instance instead of piling up
        // copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        mFragment = new UserFlexibleInvestClassifyFragment();
        return mFragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Skips the reload when no fragment has been created yet.
        if (mFragment != null) {
            mFragment.requestPage(0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing is started only after the base onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The event is reported before the base call, as in onPostResume, onStart and onStop.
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
