/*
 * Hosts FundBankListFragment as a bank picker that requires login and supplies no title bar of its
 * own. The static start method packs the current bank code and the bank list into the intent and
 * starts the picker for a result, which the fragment later sets and finishes. The lifecycle
 * overrides report post-create, post-resume, start and stop to the NetworkBench agent before
 * calling super.
 */
package com.quatatec.finance.ui.bank;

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
import com.quatatec.finance.core.api.model.FundBankListModel;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import java.util.ArrayList;

/**
 * 基金银行卡选择页
 */
@NBSInstrumented
public class FundBankSelectActivity extends BaseFrameActivity implements TraceFieldInterface {

	@Override
	protected View createTitleBar() {
		// No title bar is created here; the fragment sets its own centre title.
		return null;
	}

	@Override
	protected boolean isNeedLogin() {
		// Returning true marks this page as needing a logged-in user.
		return true;
	}

	@Override
	public Fragment createFragment() {
		return new FundBankListFragment();
	}

	/**
	 * 启动银行卡选择界面
	 * 
	 * @param activity 发起页面
	 * @param selectedBankCode 当前选中的银行编码
	 * @param list 可选银行列表
	 * @param reuqestCode 请求码
	 */
	public static void start(Activity activity, String selectedBankCode, ArrayList<FundBankListModel.BankList> list,
			int reuqestCode) {
		// The extras use the fragment's keys. The result comes back under KEY_BANK_NAME and
		// KEY_BANK_TYPE with the given request code.
		Intent intent = new Intent();
		intent.setClass(activity, FundBankSelectActivity.class);
		intent.putExtra(FundBankListFragment.KEY_SELECT_BANK_TYPE, selectedBankCode);
		intent.putExtra(FundBankListFragment.KEY_BANKS, list);
		activity.startActivityForResult(intent, reuqestCode);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook reports to the tracing agent before delegating to the base class.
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


	/**
	 * Trace unit field required by TraceFieldInterface for the tracing agent.
	 */
	public NBSTraceUnit traceUnit;
}
