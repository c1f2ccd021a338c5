/*
 * Shows the detail screen for a failed fund record by hosting a FailedRecordDetailFragment. Among
 * the sibling record-detail screens, this one alone returns true from isNeedLogin, so the base
 * class is told that login is required. Launch goes through startWithBean, which puts a
 * FundRecordBeanModel.ListBean under EXTRA_FAILED_BEAN, or through start, which passes a plain
 * intent. Each lifecycle override sends the class name to the NetworkBench agent and then defers
 * to the superclass.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.FailedRecordDetailFragment;

/**
 * 失败详情页
 */
@NBSInstrumented
public class FailedRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Extra key used only by startWithBean within this class.
     */
    private static final String EXTRA_FAILED_BEAN = "failed";

    /**
     * The context only launches the activity; the bean travels in the intent.
     */
    public static void startWithBean(final Context context, FundRecordBeanModel.ListBean bean) {
        Intent intent = new Intent(context, FailedRecordActivity.class);
        intent.putExtra(EXTRA_FAILED_BEAN, bean);
        context.startActivity(intent);
    }

    public static void start(final FragmentActivity context) {
        Intent intent = new Intent(context, FailedRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // No arguments are set on the fragment before it is returned.
        return new FailedRecordDetailFragment();
    }

    @Override
    protected boolean isNeedLogin() {
        // True, unlike the canceled and confirmed screens.
        return true;
    }

    @Override
    protected View createTitleBar() {
        // Null means no custom title bar view is supplied.
        return null;
    }

    /**
     * Slot required by TraceFieldInterface; never set in this class.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create event is recorded before super.onPostCreate finishes setting up.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
