/*
 * Hosts UserMonthlyProductFragment as the activity's only content, with no title bar and with
 * login required. It keeps a reference to the fragment so that a successful result for
 * REQUEST_CODE can make the fragment reload. The lifecycle overrides report creation, resume,
 * start and stop to the imported tracing engine around the base class calls.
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
public class UserMonthlyProductActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Set in createFragment and read in onActivityResult to trigger a reload.
     */
    private UserMonthlyProductFragment productFragment;

    /**
     * Request code that a successful result must carry before the fragment refreshes.
     */
    public static final int REQUEST_CODE = 110;

    public static void start(Context context) {
        // The intent carries no extras, so the screen always opens in the same state.
        Intent intent = new Intent(context, UserMonthlyProductActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {
        // Returning null means the activity adds no title bar.
        return null;
    }

    @Override
    public Fragment createFragment() {
        productFragment = new UserMonthlyProductFragment();
        return productFragment;
    }

    @Override
    protected boolean isNeedLogin() {
        // Tells the base activity that this screen needs a logged-in user.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls onRefreshData(0) only when the fragment exists and the result matches the request
        // code.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (productFragment != null) {
                // Passes 0 as the refresh argument to onRefreshData. Results with other request
                // codes, or without RESULT_OK, cause no reload.
                productFragment.onRefreshData(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base class has created the activity, keyed by the class name.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The event is reported before the base class's own post-create work runs.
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
        // Start and stop are reported to the application state monitor before the base class
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }



}
