/*
 * Hosts the common and transfer list screen. start packs a type and a title into the launching
 * Intent, and createFragment hands those same extras to a new CommonAndTransferListFragment as its
 * arguments. The activity shows no title bar of its own and requires login. Its lifecycle
 * callbacks report to the NBS tracing engine and state monitor before delegating to the
 * superclass.
 */
package com.quatatec.finance.ui.user.transfer;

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
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class CommonAndTransferActivity extends BaseFrameActivity implements TraceFieldInterface{

    /**
     * The fragment reads these values back under the keys "type" and "title", so these strings
     * must stay in step with it.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";

    public NBSTraceUnit _nbs_trace;


    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, CommonAndTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {
        // 无标题栏，子Fragment里设置Title
        return null;
    }

    @Override
    public Fragment createFragment() {
        CommonAndTransferListFragment fragment = new CommonAndTransferListFragment();
        // The launch extras are passed on unchanged; if the activity was started without extras
        // the arguments are null, and the fragment then finishes the activity in initHeader.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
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
		// The state monitor is told of each start and stop before the superclass handles it.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}


}
