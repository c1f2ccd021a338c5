/*
 * Hosts the list of exchangeable products as an ExchangeProductGroupFragment inside the frame
 * activity. The screen requires login and has no title bar of its own. Callers open it through the
 * two start helpers, one of which adds a pageType extra. The lifecycle hooks only add NBS tracing
 * calls before delegating to super.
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

/**
 * Title: ProductListActivity
 * Description: 可兑换产品的列表页
 */
@NBSInstrumented
public class ProductListActivity extends BaseFrameActivity implements TraceFieldInterface {

    private ExchangeProductGroupFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProductListActivity.class);
        context.startActivity(intent);
    }

    public static void startWithPageType(Context context, int pageType) {
        Intent intent = new Intent(context, ProductListActivity.class);
        // The extra key is the plain literal "pageType", so any reader must use the same string.
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The fragment is kept in a field as well as returned, and it gets the base class's
        // getArguments() unchanged.
        fragment = new ExchangeProductGroupFragment();
        fragment.setArguments(getArguments());
        return fragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

	public NBSTraceUnit traceUnit;
	/**
	 * Each hook reports to NBS first, then calls super.
	 */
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

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
}
