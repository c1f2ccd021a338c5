/*
 * Hosts ManageAddressFragment in a frame activity that has no title bar and requires login. It can
 * be opened plainly or for a result. On back press, if the fragment reports that its data changed,
 * it returns RESULT_OK with "isModify" set instead of the default back handling.
 */
package com.quatatec.finance.ui.address;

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
import com.quatatec.finance.ui.address.fragment.ManageAddressFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class AddressEditHostActivity extends BaseFrameActivity implements TraceFieldInterface {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AddressEditHostActivity.class);
		context.startActivity(intent);
	}

	public static void startForResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), AddressEditHostActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}
	private ManageAddressFragment addressFragment;
	@Override
	public Fragment createFragment() {
		// The fragment is kept so that onBackPressed can read its dataChanged flag, which requires
		// createFragment to have run first.
		addressFragment = new ManageAddressFragment();
		return addressFragment;
	}

	@Override
	protected View createTitleBar() {
		// 此页不显示TitleBar，所以这里返回null
		return null;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}
	@Override
	public void onBackPressed() {
		if (addressFragment.dataChanged){
			Intent intent = getIntent();
			// The launching intent is reused, so the caller gets its own extras back along with
			// isModify.
			intent.putExtra("isModify", addressFragment.dataChanged);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			super.onBackPressed();
		}
	}
	public NBSTraceUnit _nbs_trace;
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
		// Start and stop are reported to the NBS state monitor before the base lifecycle runs.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
