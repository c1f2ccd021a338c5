/*
 * Hosts a ConversionRecordFragment inside the base frame activity and reports its lifecycle to the
 * NBS agent. launch opens it. The base class then reads the fragment, a null title bar and a true
 * login flag from the overrides. The onStart and onStop overrides notify the NBS application state
 * monitor, and the post-create and post-resume overrides notify the NBS trace engine. Each
 * override reports before calling super, with the class name as the key.
 */
package com.quatatec.finance.ui.gold;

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
import com.quatatec.finance.ui.goldshop.ConversionRecordFragment;

/**
 * 金币兑换记录页面
 */
@NBSInstrumented
public class GoldShopActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;

    /**
     * A bare intent with no extras or flags. The caller's context must be allowed to start an
     * activity without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GoldShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new ConversionRecordFragment();
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin(){
        // Unconditionally true, so the login requirement holds for this page.
        return true;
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
