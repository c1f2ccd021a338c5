/*
 * Host activity for the coupon screens; the user must be logged in to open it. It is started
 * either plainly or with a page-type string extra. It builds one CouponTabFragment and gives it
 * the bundle handed to verifyIntentData as its arguments. The CouponType constants are the values
 * the tab fragment compares that extra against to choose its opening tab. The lifecycle overrides
 * report post-create, post-resume, start and stop to the monitoring agent, then call the
 * superclass.
 */
package com.quatatec.finance.ui.user.coupon;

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
 * 优惠劵
 */
@NBSInstrumented
public class CouponContainerActivity extends BaseFrameActivity implements TraceFieldInterface {

    /* 页面类型 */
    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE_ITEM";

    /**优惠劵类型（红包、加息劵、理财劵、提现劵）*/
    public static class CouponType {
        /**
         * These are the values for EXTRA_PAGE_TYPE. Any other value, or no value, means the tab
         * fragment makes no showModulePage call.
         */
        public static final String TYPE_BONUS = "BONUS";
        public static final String TYPE_INTEREST ="INTEREST";
        public static final String TYPE_FINANCIAL = "FINANCIAL";
        public static final String TYPE_WITHDRAW = "WITHDRAW";
    }

    private Bundle arguments;
    private CouponTabFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponContainerActivity.class));
    }

    public static void startWithPageType(Context context , String pageType) {
        Intent intent = new Intent(context, CouponContainerActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {
        // No title bar view is supplied here; CouponTabFragment sets its own title.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        // The fragment gets whatever bundle verifyIntentData last stored, which is null if that
        // method has not run.
        fragment = new CouponTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        // Every input is accepted. The bundle is kept unchanged as the fragment arguments, and
        // CouponTabFragment reads EXTRA_PAGE_TYPE from it.
        arguments = savedInstanceState;
        return true;
    }

    public NBSTraceUnit _nbs_trace;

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
