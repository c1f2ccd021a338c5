/*
 * Hosts a single fragment inside BaseFrameActivity and hands it the launch extras. start packs a
 * type and a title into the intent. createFragment creates a UserCouponListFragment with those
 * extras as its arguments, and no title bar view is supplied because createTitleBar returns null.
 * The page requires login and reports its lifecycle steps to the tracing engine.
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
 * 转让投资的fragment
 
 */
@NBSInstrumented
public class TransferFragmentActivity extends BaseFrameActivity implements TraceFieldInterface{

    /**
     * Public so that code reading the fragment's arguments can use the same names that start
     * writes.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    public NBSTraceUnit traceUnit;

    /**
     * 启动本activity
     * 
     * @param context 启动的activity
     * @param type 产品类型
     * @param productTitle 产品标题
     */
    public static void start(Context context, String type, String productTitle) {
        Intent intent = new Intent(context, TransferFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_TITLE, productTitle);
        // These extras become the fragment's arguments in createFragment.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment f = new UserCouponListFragment();
        // Forwards the launch extras, so the fragment gets the type and title; a launch without
        // extras gives it null arguments.
        f.setArguments(this.getIntent().getExtras());
        return f;
    }

    @Override
    protected View createTitleBar() {
        // Returning null supplies no title bar view.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Lifecycle overrides report to the tracing engine before delegating.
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
