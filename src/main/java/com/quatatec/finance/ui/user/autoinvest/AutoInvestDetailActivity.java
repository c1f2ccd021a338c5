/*
 * Hosts AutoInvestDetailFragment for one plan id sent by intent and reports back whether the plan
 * was cancelled. start puts the id in the extras, and createFragment reads it and builds the
 * fragment. The fragment reference is kept for onBackPressed and onClickTitleBack, which set
 * RESULT_OK after a cancel and RESULT_CANCELED otherwise. The other lifecycle overrides report
 * create, resume, start and stop to the NBS tracing classes before calling super.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Class 自动定投详情
 */
@NBSInstrumented
public class AutoInvestDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
	
	@Override
	public boolean isStatisticsData() {
		// Reports the opposite of the base class's statistics setting.
		return !super.isStatisticsData();
	}
	
	private static final String KEY_PLAN_ID = "com.quatatec.finance.activity.KEY_PLAN_ID";
	private AutoInvestDetailFragment fragment;
	
	/**
	 * From an Activity the page starts for a result, so the caller learns of a cancel under
	 * requestCode. Any other context needs FLAG_ACTIVITY_NEW_TASK and gets no result back.
	 */
	public static void start(Context context, long planId, int requestCode) {
		Intent intent = new Intent(context, AutoInvestDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_PLAN_ID, planId);
		intent.putExtras(bundle);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super so it is in place when the activity finishes.
		setResult(fragment.isCancelled() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public Fragment createFragment() {
		setTitle(R.string.title_auto_invest_detail);
		// Without extras an empty Bundle is used, and getLong then returns 0 as the plan id.
		Bundle arguments = getIntent().getExtras();
		if (arguments == null) {
			arguments = new Bundle();
		}
		long planId = arguments.getLong(KEY_PLAN_ID);// 计划id
		fragment = AutoInvestDetailFragment.newInstance(planId);
		return fragment;
	}
	
	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected void onClickTitleBack() {
		setResult(fragment.isCancelled() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		super.onClickTitleBack();
	}
	public NBSTraceUnit _nbs_trace;
	@Override
 	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook notifies the tracing engine first and then runs the normal super
		// behavior.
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
