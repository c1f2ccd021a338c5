/*
 * Launches and hosts UserEarnwayEarnDetailFragment, requires a logged-in user and draws no title
 * bar of its own. start writes the income and invest type under the fragment's own extra keys, and
 * createFragment passes the whole intent extras on as the fragment's arguments, which is how those
 * values arrive. The remaining overrides report lifecycle events to the NBS tracing engine and
 * state monitor around the usual super calls.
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
public class UserEarnwayEarnDetailActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * income is stored as a double, so the fragment must read it with getDouble; type may be null
     * and is then passed on as is.
     */
    public static void start(Context context, double income, String type) {
        Intent intent = new Intent(context, UserEarnwayEarnDetailActivity.class);
        intent.putExtra(UserEarnwayEarnDetailFragment.EXTRA_INCOME, income);
        intent.putExtra(UserEarnwayEarnDetailFragment.EXTRA_INVEST_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {
        // Returning null gives no custom title bar; the fragment sets its title on the container's
        // title bar instead.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UserEarnwayEarnDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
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
