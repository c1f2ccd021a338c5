/*
 * Hosts BankPickFragment as a screen that needs a login and gives callers one entry point, start.
 * start packs the selected bank type, any known bank list and the account type into the intent,
 * then waits for a result under the caller's request code. The lifecycle overrides only report
 * each event to the trace engine before the base class runs.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import java.util.ArrayList;

@NBSInstrumented
public class BankSelectActivity extends BaseFrameActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    public static void start(Activity activity, String selectedBankType, ArrayList<AuthBanksBean.AuthBank> banks,String accountType,int requestCode) {
        Intent i = new Intent();
        i.setClass(activity, BankSelectActivity.class);
        i.putExtra(BankPickFragment.SELECT_BANK_TYPE_KEY, selectedBankType);
        // The list goes in as a Serializable extra and is read back with getSerializableExtra; a
        // null or empty list makes the fragment fetch the banks itself.
        i.putExtra(BankPickFragment.BANKS_KEY, banks);
        i.putExtra(BankPickFragment.ACCOUNT_TYPE_KEY, accountType);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        // No title bar is built here, because BankPickFragment sets the center title on its view
        // container.
        return null;
    }

    @Override
    public Fragment createFragment() {
        return new BankPickFragment();
    }

    /**
     * Called when the activity's onPostCreate event has occurred.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called when the activity's onPostResume event has occurred.
     */
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Called when the activity's onStart event has occurred.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    /**
     * Called when the activity's onStop event has occurred.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
