/*
 * Hosts UserInvestListFragment in a frame that requires login and has no activity-level title bar;
 * the fragment sets its own title. launch uses FLAG_ACTIVITY_CLEAR_TOP, and a new intent delivered
 * to a running instance reloads the fragment from page 0. The remaining overrides report lifecycle
 * events to the NBS tracing classes under the class name, before or after the base call.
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

@NBSInstrumented
public class UserInvestListActivity  extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Set in createFragment and used by onNewIntent; it stays null if the frame has not created
     * the fragment.
     */
    private UserInvestListFragment mFragment;

    public static void launch(Context mContext){
        Intent intent = new Intent(mContext, UserInvestListActivity.class);
        // Clears activities above an existing instance, so only one copy ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }


    @Override
    public Fragment createFragment() {
        mFragment = new UserInvestListFragment() ;
        return  mFragment;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(mFragment != null){
            // Page 0 reloads the list from its start.
            mFragment.requestPage(0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing begins once the base onCreate has finished.
        NBSTraceEngine.startTracing(getClass().getName());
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
