/*
 * Hosts an AddressSelectFragment in the base frame screen, which requires login and supplies no
 * frame title bar. Callers open it with launch or, from a fragment, with launchForResult; the
 * extras carry either the default address id, or the tzdb id plus the selected position. Back
 * presses are passed to the fragment. Each lifecycle hook reports the class name to the trace
 * engine before calling super.
 */
package com.quatatec.finance.ui.address;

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
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.address.fragment.AddressSelectFragment;

@NBSInstrumented
public class AddressListActivity extends BaseFrameActivity implements TraceFieldInterface{

    public static final String EXTRA_DEFAULT_ADDRESS_ID = "DEFAULTADDRESSID";
    public static final String EXTRA_TZDB_ID = "PARAM_TZDBID";

    /**
     * Assigned only in createFragment, which onBackPressed depends on.
     */
    AddressSelectFragment listFragment;

    public static void launch(Activity activity, long defaultAddressId) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra(EXTRA_DEFAULT_ADDRESS_ID, defaultAddressId);
        activity.startActivity(intent);
    }

    /**
     * The activity is started through the fragment, so the result goes to that fragment's
     * onActivityResult with requestCode. The position is stored under the literal key "position".
     */
    public static void launchForResult(Fragment fragment, int requestCode, String tzdbId, int selectedPos) {
        Intent intent = new Intent(fragment.getActivity(), AddressListActivity.class);
        intent.putExtra(EXTRA_TZDB_ID, tzdbId);
        intent.putExtra("position",selectedPos);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Fragment createFragment() {
        listFragment = new AddressSelectFragment();
        return listFragment;
    }

    @Override
    protected View createTitleBar() {
        // Null means this activity supplies no title bar view.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not close here; the fragment's
        // returnCheckedAddress handles the back action instead.
        listFragment.returnCheckedAddress();
    }

    public NBSTraceUnit _nbs_trace;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
