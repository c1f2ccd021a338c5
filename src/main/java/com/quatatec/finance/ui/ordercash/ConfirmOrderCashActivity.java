/*
 * Hosts the order-cash confirmation screen as a BaseFrameActivity whose content is a
 * ConfirmOrderCashFragment2 and which supplies no title bar of its own. The static start method
 * packs the page data into the launch intent. Lifecycle overrides report start, stop, post-create
 * and post-resume to the NBS monitoring classes before calling the superclass.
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
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class ConfirmOrderCashActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;

    /**
     * The bean is stored under its class's fully qualified name as the extra key, so whoever reads
     * it must use the same key. Starting from a non-Activity context, such as an application
     * context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    public static void start(Context context, ConfirmOrderCashPageBean responseData) {
        Intent intent = new Intent(context, ConfirmOrderCashActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ConfirmOrderCashPageBean.class.getName(), responseData);
        context.startActivity(intent);
    }

    public ConfirmOrderCashActivity() {
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    /**
     * Builds the fragment without passing it the page data, so the fragment has to get that data
     * some other way than from arguments set here.
     */
    @Override
    public Fragment createFragment() {
        return ConfirmOrderCashFragment2.newInstance();
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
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

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
}
