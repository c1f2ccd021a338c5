/*
 * Hosts OrderCashFragment in the base frame activity without requiring login, keeping a reference
 * to it so that a new intent delivered to this instance can refresh the list. The NBS lifecycle
 * hooks report each stage to the tracing agent before the superclass runs.
 */
package com.quatatec.finance.ui.ordercash;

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

@NBSInstrumented
public class OrderCashActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;
    private OrderCashFragment listFragment;

    public static void launch(Context context) {
        launch(context, false);
    }

    /**
     * From a non-activity context the intent needs FLAG_ACTIVITY_NEW_TASK. With
     * showAfterFinishAll, FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in
     * the task; OrderCashResultClickListener uses this to return to the list.
     */
    public static void launch(Context context, boolean showAfterFinishAll) {
        Intent intent = new Intent(context, OrderCashActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (showAfterFinishAll)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // Kept for onNewIntent; it stays null until the base activity calls createFragment.
        listFragment = OrderCashFragment.newInstance();
        return listFragment;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新进入时刷新列表
        if (listFragment != null)
            listFragment.onRefreshData(0);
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
