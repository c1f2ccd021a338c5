package com.quatatec.finance.ui.home;

import android.app.Activity;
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
import com.quatatec.finance.ui.home.rank.RankTabsFragment;

/**
 * Entry activity whose content is a RankTabsFragment supplied to BaseFrameActivity. It needs no
 * login and supplies no title-bar view. Each lifecycle override reports the activity's class name
 * to the tracing engine before calling super, so the event is recorded ahead of the base class's
 * own work. The two static starters differ only in how they handle a caller that is not an
 * activity.
 */
@NBSInstrumented
public class HomeActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    public static void startFromActivity(Activity activity) {
        // No extra flags are needed because the caller is always an activity with its own task.
        Intent intent = new Intent(activity, HomeActivity.class);

        activity.startActivity(intent);
    }

    /**
     * When called with a context that is not an activity, Android needs FLAG_ACTIVITY_NEW_TASK,
     * which is set here in that case.
     */
    public static void startFromContext(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public Fragment createFragment() {
        // A new fragment instance is returned on every call.
        return new RankTabsFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // Returning false lets users who are not logged in open this page, unlike
        // LoginHomeActivity.
        return false;
    }

    @Override
    protected View createTitleBar() {
        // Returns no title-bar view.
        return null;
    }


    @Override
    public void onStart() {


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

        // The stop is reported before super runs, matching the order used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }


}
