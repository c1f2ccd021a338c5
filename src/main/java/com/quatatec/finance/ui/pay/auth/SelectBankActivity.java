/*
 * Hosts SelectBankFragment in a frame activity that requires login and supplies no title view.
 * start packs the account type, bank list, selection flag and selected bank type into the launch
 * intent and opens the screen for a result. The lifecycle overrides report post-create,
 * post-resume, start and stop to NetworkBench before calling the superclass.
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

/**
 * 「选择银行」界面
 * 
 */
@NBSInstrumented
public class SelectBankActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Package-visible keys, so other classes in this package can read the same extras.
     */
    static final String EXTRA_IS_SELECT_BANK = "isSelectBank";
    static final String EXTRA_BANKS = "banks";
    static final String EXTRA_ACCOUNT_TYPE = "accountType";
    static final String EXTRA_SELECT_BANK_TYPE = "selectBankType";

    public NBSTraceUnit nbsTraceUnit;

	public static void start(Activity activity, String accountType, ArrayList<AuthBanksBean.AuthBank> banks,
			boolean isSelectBank, String selectBankType, int requestCode) {
		Intent intent = new Intent(activity, SelectBankActivity.class);
    	// The bank list goes in as a Serializable ArrayList extra, so its elements must be
    	// serializable for the intent to be delivered.
    	intent.putExtra(EXTRA_BANKS, banks);
    	intent.putExtra(EXTRA_IS_SELECT_BANK, isSelectBank);
    	intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
    	intent.putExtra(EXTRA_SELECT_BANK_TYPE, selectBankType);
    	// Results return to the caller's onActivityResult under requestCode.
    	activity.startActivityForResult(intent, requestCode);
	}


	@Override
	public Fragment createFragment() {
		return new SelectBankFragment();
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
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
