/*
 * Shows a screen that requires login and hosts an InvestTabFragment without a title bar.
 * verifyIntentData stores the bundle it is given and accepts only a non-null one. createFragment
 * passes that stored bundle to the fragment as its arguments, so it relies on verifyIntentData
 * having run first. The lifecycle overrides report to the NBS agent before calling super. start
 * and startWithTab launch the activity; startWithTab also stores a tab id under TAB_PAGE_KEY.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class InvestTabActivity extends BaseFrameActivity implements TraceFieldInterface {

    public static final String TYPE_KEY = "type";
    public static final String TAB_PAGE_KEY = "param_tab_page"; // 跳转到某个tab,tab选中的id
    /**
     * Values meant for TAB_PAGE_KEY, naming the tab to select.
     */
    public static final String TAB_ID_1 = "1";
    public static final String TAB_ID_2 = "2";
    public static final String TAB_ID_3 = "3";
    public NBSTraceUnit nbsTraceUnit;
    private Bundle bundle;
    private InvestTabFragment tabFragment;

    /**
     * 跳转投资tab界面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InvestTabActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, String tabPage) {
        // Unlike start, this method adds no NEW_TASK flag.
        Intent intent = new Intent(context, InvestTabActivity.class);
        intent.putExtra(TAB_PAGE_KEY, tabPage);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        tabFragment = new InvestTabFragment();
        // Holds whatever verifyIntentData stored. It stays null if that method has not run.
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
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

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // Kept for createFragment. A null bundle fails verification.
        this.bundle = bundle;
        return this.bundle != null;
    }

}
