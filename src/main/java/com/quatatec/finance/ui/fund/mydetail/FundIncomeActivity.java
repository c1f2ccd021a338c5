/*
 * Shows earning details for one fund by hosting an EarningDetailFragment, with no login required.
 * start puts four extras into the intent: fund code, a finished flag, a day earning and an added
 * earning. When the base class calls verifyIntentData, the activity keeps the whole extras bundle.
 * createFragment then passes that bundle on unchanged as the fragment's arguments. This order is
 * what makes the values arrive: if verifyIntentData has not run, the fragment gets null arguments.
 */
package com.quatatec.finance.ui.fund.mydetail;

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
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.EarningDetailFragment;

@NBSInstrumented
public class FundIncomeActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * Holds the last fragment built; nothing else in this class reads it.
     */
    private EarningDetailFragment fragment;
    /**
     * Extras bundle captured in verifyIntentData, then forwarded to the fragment.
     */
    private Bundle arguments;
    /**
     * Public keys, so the fragment side can read the same extras back.
     */
    public static final String EXTRA_FUND_CODE = "fundcode_income";
    public static final String EXTRA_YESTERDAY_EARNING = "yesdayearing";
    public static final String EXTRA_ADD_EARNING = "addearing";
    public static final String EXTRA_YESTERDAY_FINISHED = "ifFundYesterdayEarningsFinish";

    /**
     * For example, start(activity, code, true, 1.5, 20.0) stores true under
     * EXTRA_YESTERDAY_FINISHED, 1.5 under EXTRA_YESTERDAY_EARNING and 20.0 under
     * EXTRA_ADD_EARNING.
     */
    public static void start(FragmentActivity fragmentActivity, String fundCode,
            boolean ifCalculateFinished, double dayEarning, double hasAddEarning) {
        Intent intent = new Intent(fragmentActivity, FundIncomeActivity.class);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        intent.putExtra(EXTRA_YESTERDAY_FINISHED, ifCalculateFinished);
        intent.putExtra(EXTRA_YESTERDAY_EARNING, dayEarning);
        intent.putExtra(EXTRA_ADD_EARNING, hasAddEarning);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        fragment = new EarningDetailFragment();
        // Passes the same Bundle object that verifyIntentData stored, with no copy or filtering.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // Every bundle is accepted without checks, so missing or null extras are found only by the
        // fragment.
        this.arguments = bundle;
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    /**
     * Required by TraceFieldInterface and not assigned here.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        // Agent notification comes first, then the framework start.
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
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
