/*
 * Shows the detail screen for a canceled fund record by hosting a CancelRecordDetailFragment
 * inside the shared frame activity. Callers enter through start, or through startWithBean, which
 * also puts a FundRecordBeanModel.ListBean into the intent. After that, the base class drives the
 * screen through the overridden hooks: createFragment supplies the content, isNeedLogin answers
 * false, and createTitleBar supplies no view. Each lifecycle override reports the class name to
 * the NetworkBench agent before it calls the superclass.
 */
package com.quatatec.finance.ui.fund.mydetail;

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
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.CancelRecordDetailFragment;

/**
 * 取消记录详情页
 */
@NBSInstrumented
public class CanceledRecordActivity extends BaseFrameActivity implements TraceFieldInterface{
	/**
	 * Intent extra key for the record bean; within this class, only startWithBean writes it.
	 */
	private static final String EXTRA_CANCELED_BEAN = "canceled";

	public static void start(final Context context) {
		Intent intent = new Intent(context, CanceledRecordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same launch as start, plus the bean; putExtra accepts it only because ListBean is Parcelable
	 * or Serializable.
	 */
	public static void startWithBean(Context context,
			FundRecordBeanModel.ListBean bean) {
		Intent intent = new Intent(context, CanceledRecordActivity.class);
		intent.putExtra(EXTRA_CANCELED_BEAN, bean);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		// A fresh fragment is built on each call, and no arguments are attached to it here.
		return new CancelRecordDetailFragment();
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
	 * Trace slot required by TraceFieldInterface; nothing in this class assigns it.
	 */
	public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        // The agent is told about the start before super.onStart runs.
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
