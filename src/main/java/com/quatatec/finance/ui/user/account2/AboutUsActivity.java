/*
 * Settings-style screen listing an about-us page, store rating, the welcome guide and a version
 * check, with onClick routing each row by view id. The about-us link arrives on its own schedule:
 * verifyLogin posts an update for this screen's TAG, and processConfig keeps aboutUsUrl from a
 * config bean matching that TAG. Version checks are guarded by requestingData and LoadingHelper so
 * repeated taps do not start overlapping requests, and checkVersion fills the version row by
 * comparing stored values with the installed build. The lifecycle overrides report to the tracing
 * agent before calling super.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.UserGuideActivity;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们
 *
 */
@NBSInstrumented
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private final static int REQUEST_CODE_UPDATE = 1;
    private final static int REQUEST_CODE_LOGIN = 2;

    /**
     * Null until processConfig stores a value; the about-us row does nothing while it is null or
     * empty.
     */
    private String aboutUsUrl;

    TextView titleView;
    DualIconTxtView aboutUsView;
    DualIconTxtView rateView;
    DualIconTxtView welcomePageView;
    DualIconTxtView versionUpdateView;

    // 请求数据时，显示loading
    boolean requestingData;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * receiver's reload and the delayed loading task run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Owns the one loading dialog used by requestVersionUpdate.
     */
    LoadingHelper loadingHelper = new LoadingHelper();

    IBaseViewCallback viewCallback = new AboutPageCallback(this);

    /**
     * processConfig accepts only beans that match this same TAG, so this post and that handler
     * must use the same tag.
     */
    final void verifyLogin() {
        AppTipEvents.postTagUpdate(TAG);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each broadcast posts a ReloadTask to handler instead of doing work inside onReceive, so the
     * reload runs as a separate message on the handler's thread.
     */
    class UpdateReceiver extends BroadcastReceiver {

        final AboutUsActivity outer = AboutUsActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            handler.post(new ReloadTask(this, mActivity));
        }

    }

    /**
     * Replaces any earlier URL, including with null or empty, which turns the about-us row off
     * again.
     */
    private void updateAboutUsUrl(XNAppTipConfigBean bean) {
        aboutUsUrl = bean.aboutUsUrl;
    }

    /**
     * Writes into the first right subtitle (index 0) of the version row, so versionUpdateView must
     * be bound before this is called.
     */
    private void setVersionText(String text) {
        versionUpdateView.getRightSubTitleView(0).setText(text);
    }

    /**
     * Hands reset to SetRequestDataTask and runs it 500 ms later rather than at once.
     */
    void dismissLoadingDelayed(final boolean reset) {
        handler.postDelayed(new SetRequestDataTask(this, mActivity, reset), 500);
    }

    private void requestVersionUpdate() {
        // Re-entry guard: while a check is in progress a second tap returns here and does nothing.
        if (requestingData) {
            return;
        }

        Logger.debug(TAG, "isRequestData--->" + requestingData);
        // Raised before the network and dialog checks, so the guard above also covers the
        // early-return paths that hand off to dismissLoadingDelayed(false).
        requestingData = true;

        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtil.showToast(getString(R.string.err_net_tip), mActivity);
            dismissLoadingDelayed(false);
            return;
        }

        // showLoading returns false when a dialog is already showing; no new request is sent in
        // that case.
        if (!loadingHelper.showLoading(getString(R.string.xn_loading))) {
            dismissLoadingDelayed(false);
            return;
        }

        // The outcome is delivered to updateCallback, an UpgradeResultListener bound to this
        // activity.
        new UpgradeRequestController(mActivity).checkVersion(updateCallback);
    }

    /**
     * Both stored values default to the installed ones, so with nothing stored the row shows the
     * current version. Example: installed code 20 and stored code 21 with name 2.1 gives the
     * new-version text with 2.1; a stored code of 20 or 19 gives the current-version text with the
     * installed name.
     */
    final void checkVersion() {
        final int curVersionCode = DeviceManager.getVersionCode(mActivity);
        final String curVersionName = DeviceManager.getVersionName(mActivity);

        CommonPrefs prefs = new CommonPrefs();

        int versionCode = prefs.getInt2(mActivity, 0,
                curVersionCode);
        String versionName = prefs.getString2(mActivity,
                1, curVersionName);

        if (versionCode <= curVersionCode) {
            setVersionText(getString(R.string.more_cur_version, curVersionName));
        } else if (versionCode > curVersionCode) {
            setVersionText(getString(R.string.more_new_version, versionName));
        }
    }

    private UpgradeRequestController.UpgradeListener updateCallback = new UpgradeResultListener(this);

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Keeps at most one showing dialog: a new LoadingDialog is built only when none exists or the
     * previous one is no longer showing.
     */
    class LoadingHelper {
        final AboutUsActivity outer = AboutUsActivity.this;
        private LoadingDialog loadingDialog;
        private DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);

        /**
         * 显示正在加载对话框
         *
         * @return true 显示正在加载，false 已经在加载。
         */
        private boolean showLoading(String txt) {
            // Always cancelable here, and a user cancel calls the LoadingCancelListener created
            // for this helper.
            return showLoadingWithOptions(txt, true, cancelListener);
        }

        private boolean showLoadingWithOptions(String txt, boolean cancelable,
                                               DialogInterface.OnCancelListener cancelListener) {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(mActivity, txt);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setOnCancelListener(cancelListener);
                loadingDialog.show();
                return true;
            }

            return false;
        }

        /**
         * 取消loading框
         */
        final void dismissLoading() {

            // Does nothing when no dialog was ever created or it is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.v_about_us:
                if (!TextUtils.isEmpty(aboutUsUrl)) {
                    WebActivity.startMe(mActivity, null, aboutUsUrl);
                }
                break;

            case R.id.v_rate:// 去评分
                // Opens this app's page through the market scheme; startActivity throws when no
                // installed app handles that scheme, and the catch turns that into a toast.
                Uri uri = Uri.parse("market://details?id=com.quatatec.finance");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {// 未安装应用市场
                    e.printStackTrace();
                    ToastUtil.showToast(getString(R.string.not_found_app_market));
                }

                break;

            case R.id.v_welcom_page:
                UserGuideActivity.start(mActivity);
                break;

            case R.id.v_version_update:
                requestVersionUpdate();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        if (!AppTipEvents.isTagMatch(TAG, configBean)) {
            return;
        }

        updateAboutUsUrl(configBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a non-null receiver is unregistered from localBroadcastManager.
        if (updateReceiver != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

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

    LocalBroadcastManager localBroadcastManager;

    UpdateReceiver updateReceiver;

    public NBSTraceUnit _nbs_trace;

}
