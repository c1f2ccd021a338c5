/*
 * Shows the bonus-share detail screen by hosting a ShareBonusFragment. It returns true from
 * isNeedLogin, so the base class is told that login is required. It can be launched with an empty
 * intent through start, or through startWithBean, which adds a FundRecordBeanModel.ListBean under
 * EXTRA_SHARE_PAGE_BEAN. createTitleBar returns null, so no custom title view is supplied. The
 * four lifecycle overrides send the class name to the NetworkBench agent before delegating to the
 * superclass.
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
import com.quatatec.finance.ui.fundrecord.ShareBonusFragment;

/**
 * 分红详情页
 */
@NBSInstrumented
public class SharePageActivity extends BaseFrameActivity implements TraceFieldInterface {
	/**
	 * Extra key that only startWithBean writes within this class.
	 */
	private static final String EXTRA_SHARE_PAGE_BEAN = "sharePage";

	public static void start(final Context context) {
		Intent intent = new Intent(context, SharePageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The bean goes into the intent; the fragment is still created without arguments.
	 */
	public static void startWithBean(Context context,
			FundRecordBeanModel.ListBean bean) {
		Intent intent = new Intent(context, SharePageActivity.class);
		intent.putExtra(EXTRA_SHARE_PAGE_BEAN, bean);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		// A new fragment is returned on each call.
		return new ShareBonusFragment();
	}

	@Override
	protected boolean isNeedLogin() {
		// True: login is required, as for the failed-record screen.
		return true;
	}

	@Override
	protected View createTitleBar() {
		return null;
	}

	/**
	 * Trace slot required by TraceFieldInterface; nothing here assigns it.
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
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // The resume event is recorded before super.onPostResume runs.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
