/*
 * Shows the detail screen for a confirmed fund record, with a ConfirmRecordDetailFragment as its
 * content. It is launched through startWithBean, which carries a FundRecordBeanModel.ListBean
 * under EXTRA_CONFIRMED_BEAN, or through start, which sends an empty intent. Unlike some sibling
 * screens, start here needs a FragmentActivity rather than any Context. The base frame calls
 * createFragment, isNeedLogin (false) and createTitleBar (null). The start, stop, post-create and
 * post-resume callbacks each log to the NetworkBench agent first.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Context;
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
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.fundrecord.ConfirmRecordDetailFragment;

/**
 *  确认详情页
 */
@NBSInstrumented
public class ConfirmedRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
	/**
	 * Key under which startWithBean stores the bean; the literal is used exactly as written.
	 */
	private static final String EXTRA_CONFIRMED_BEAN = "comfirm";
	
	public static void startWithBean(Context context,
			FundRecordBeanModel.ListBean bean) {
		Intent intent = new Intent(context, ConfirmedRecordActivity.class);
		intent.putExtra(EXTRA_CONFIRMED_BEAN, bean);
		context.startActivity(intent);
	}

	/**
	 * No extras are added, so the resulting intent holds only the target class.
	 */
	public static void start(final FragmentActivity context) {
		Intent intent = new Intent(context, ConfirmedRecordActivity.class);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		// The fragment gets no arguments from this activity.
		return new ConfirmRecordDetailFragment();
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
	 * Public trace unit that the TraceFieldInterface contract expects; it is left unassigned here.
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
        // The stop is reported to the agent before the activity actually stops in super.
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
