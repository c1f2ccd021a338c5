/*
 * Runs an about screen, open only to logged-in users, whose rows rate the app in a store, open the
 * about web page, replay the user guide or check for a newer version. A version check goes through
 * getActivityClassName. It sets isRequestingData, shows a cancelable loading dialog through
 * LoadingController and hands upgradeCallback to an UpgradeRequestController. When the device is
 * offline, or a dialog is already up, setStatusBarTranslucent schedules RequestFinishRunnable
 * instead. showVersionText compares the installed version code with the newest one stored in
 * CommonPrefs, and the lifecycle overrides report each stage to a tracing agent.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.other.UserGuideActivity;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

@NBSInstrumented
public class AboutActivity extends XNBaseActivity implements View.OnClickListener,TraceFieldInterface{
	@BindView(R.id.v_version_update)
	DualIconTxtView mVersion;
	@BindView(R.id.v_rate)
	DualIconTxtView mVrate;
	@BindView(R.id.v_about_us)
	DualIconTxtView mVabountUs;
	@BindView(R.id.v_welcom_page)
	DualIconTxtView mWelcomPage;
	@BindView(R.id.tv_version_tip)
	TextView mVersionTip;
	/**
	 * Guards against overlapping version checks: while it is true, taps on the version row do
	 * nothing.
	 */
	boolean isRequestingData;
	/**
	 * Built along with the activity, so it posts to the main thread's looper; both the delayed
	 * finish runnable and receiver callbacks run there.
	 */
	Handler handler = new Handler();
	/**
	 * Stays null unless assigned, which is why onDestroy checks it before unregistering.
	 */
	UpdateReceiver updateReceiver;
	LocalBroadcastManager localBroadcastManager;
	LoadingController loadingController = new LoadingController();
	private final static int LOG_TAG = 1;
	private final static int ERROR_TYPE = 2;

	public static void start(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	@Override
	public IBaseViewCallback createViewCallback() {
		return viewCallback;
	}

	IBaseViewCallback viewCallback = new ActivityViewCallback(this);

	@Override
	public void onClick(View v) {
		// The enter and exit trace calls bracket the whole switch; every case ends in break, so
		// the exit call is reached on each path.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.v_rate:// 去应用商店评分
			// The market scheme needs an installed store app; with none, startActivity throws, and
			// the catch shows a toast instead of crashing.
			Uri uri = Uri.parse("market://details?id=com.example.finance");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(getString(R.string.not_found_app_market));
			}
			break;
		case R.id.v_about_us:// 关于我们
			WebActivity.startMe(activity, "", ApiEndpoints.ABOUT_PAGE_URL);
			break;
		case R.id.v_welcom_page:// 新手引导
			UserGuideActivity.start(activity);
			break;
		case R.id.v_version_update:// 检测新版本
			getActivityClassName();
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void getActivityClassName() {
		// The flag is set before the network check, so it is already true on the offline path and
		// on the dialog-already-showing path.
		if (!isRequestingData) {
			Logger.debug(simpleName, "isRequestData--->" + isRequestingData);
			isRequestingData = true;
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				ToastUtils.showToast(getString(R.string.err_net_tip), activity);
				setStatusBarTranslucent(false);
			} else {
				// A false result means a loading dialog is already visible, so no second upgrade
				// request is started.
				if (!loadingController.showLoading(getString(R.string.xn_loading))) {
					setStatusBarTranslucent(false);
					return;
				}
				UpgradeRequestController requestController = new UpgradeRequestController(activity);
				requestController.checkVersion(upgradeCallback);
			}
		}
	}

	private void setStatusBarTranslucent(boolean isTranslucent) {
		// RequestFinishRunnable gets this activity, the activity context and the flag, and runs
		// 500 ms later on handler; both callers here pass false.
		handler.postDelayed(new RequestFinishRunnable(this, activity, isTranslucent), 500);
	}

	private UpgradeRequestController.UpgradeListener
    upgradeCallback = new AboutUpgradeCallback(this);

	class UpdateReceiver extends BroadcastReceiver {
		final AboutActivity outer = AboutActivity.this;

		@Override
		public void onReceive(final Context context, Intent intent) {
			// Hands the work to the main-thread handler whatever thread delivered the broadcast;
			// the received intent itself is not passed on.
			handler.post(new UpdateReceivedRunnable(this, activity));
		}
	}

	/**
	 * Keeps at most one loading dialog in dialog and reuses a single cancel listener, so a dialog
	 * cancelled by the user reaches LoadingCancelListener.
	 */
	class LoadingController {
		final AboutActivity outer = AboutActivity.this;
		private LoadingDialog dialog;

		private DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);

		private boolean showLoading(String hint) {
			return showLoadingDialog(hint, true, cancelListener);
		}

		private boolean showLoadingDialog(String hint, boolean bCancel,
				DialogInterface.OnCancelListener cancelListener) {
			// A new dialog is built only when none exists or the last one was closed; a visible
			// dialog is left alone and false is returned.
			if (dialog == null || !dialog.isShowing()) {
				dialog = new LoadingDialog(activity, hint);
				dialog.setCancelable(bCancel);
				dialog.setOnCancelListener(cancelListener);
				dialog.show();
				return true;
			}
			return false;
		}

		/**
		 * Does nothing when no dialog was ever shown or it is already hidden.
		 */
		final void dismissLoading() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Example: installed code 12, name "1.2". If the stored code is 13 with name "1.3", the
	 * new-version text shows "1.3". If nothing is stored, the default of 12 is returned, and the
	 * current-version text shows "1.2".
	 */
	final void showVersionText() {
		int cur = DeviceManager.getVersionCode(activity);
		String curName = DeviceManager.getVersionName(activity);
		CommonPrefs store = new CommonPrefs();
		// key 0 holds the newest known version code, key 1 its version name
		int newVersiont = store.getInt2(activity, 0,
				cur);
		String newName = store.getString2(activity, 1,
				curName);
		// Equal codes count as up to date, so a stored value that was never updated past the
		// installed build shows the current version.
		if (newVersiont <= cur) {
			setVersionText(getString(R.string.more_cur_version, curName));
		} else {
			setVersionText(getString(R.string.more_new_version, newName));
		}
	}

	private void setVersionText(String versionName) {
		// Writes into the first right subtitle of the version row.
		mVersion.getRightSubTitleView(0).setText(versionName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips unregistering when no receiver was ever assigned.
		if (updateReceiver != null) {
			localBroadcastManager.unregisterReceiver(updateReceiver);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSTraceEngine.startTracing(this.getClass().getName());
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
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
