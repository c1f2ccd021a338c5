/*
 * Opens the funds record screen and tells it which tab to show first. The static helpers put an
 * int page index into the intent extras, and createFragment reads it back to build the tabbed
 * pager fragment, which opens on that page. The screen requires login and returns null for its
 * title bar. Each lifecycle override (post-create, post-resume, start, stop) reports the event to
 * the NetworkBench agent before calling the superclass.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资金记录的Activity
 */
@NBSInstrumented
public class FundsRecordActivity extends BaseFrameActivity implements TraceFieldInterface {
	/**
	 * Key under which the page index travels in both the activity extras and the fragment
	 * arguments of the pager and container fragments.
	 */
	public static final String PAGE_INDEX_KEY = "page_index";
	public static final int PAGE_INDEX_FIRST = 1;
	public static final int PAGE_INDEX_SECOND = 2;
	public static final int PAGE_INDEX_THIRD = 3; // 基金
	public NBSTraceUnit traceUnit;

	/**
	 * SOURCE retention means this check exists only for lint and the compiler, so any int can
	 * still arrive at runtime.
	 */
	@IntDef({PAGE_INDEX_FIRST, PAGE_INDEX_SECOND, PAGE_INDEX_THIRD})
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	public @interface PageIndexParam {}

	/**
	 * Always opens on the first tab; use startAtPage to choose another.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, FundsRecordActivity.class);
		Bundle b = new Bundle();
		b.putInt(PAGE_INDEX_KEY, PAGE_INDEX_FIRST);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	public static void startAtPage(Context context, @PageIndexParam int pageIndex) {
		Intent intent = new Intent(context, FundsRecordActivity.class);
		Bundle b = new Bundle();
		b.putInt(PAGE_INDEX_KEY, pageIndex);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	@Override
	public Fragment createFragment() {
		Bundle extras = getIntent().getExtras();
		// Null extras fall back to the first page; extras that lack the key make Bundle.getInt
		// return 0, which matches none of the three page constants.
		int pageIndex = extras == null ? PAGE_INDEX_FIRST : extras.getInt(PAGE_INDEX_KEY);
		return FundsRecordPagerFragment.newInstance(pageIndex);
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected View createTitleBar() {
		return null;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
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
