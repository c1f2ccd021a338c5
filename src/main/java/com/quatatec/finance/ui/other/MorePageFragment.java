/*
 * Runs the "more" page: rows open the guide, about, help and feedback screens, check for a newer
 * app version, and offer the call, WX and QQ service contacts. Contact rows use the cached number
 * or account when present and otherwise hand loading to a background task. With an account
 * present, the WX and QQ rows first copy it to the clipboard, then show a two-button dialog built
 * by buildDialog. A version check is guarded by requestingData and a single loading dialog. Button
 * 2 on a DialogClickListener starts a download through UpgradeNotificationController when its
 * CheckVersion is newer. A local broadcast, registered in onCreate and removed in onDestroy, posts
 * a version refresh.
 */
package com.quatatec.finance.ui.other;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.upgrade.UpgradeNotificationController;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.CommonDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

public class MorePageFragment extends XNBaseFragment {

    @BindView(R.id.dual_icon_text_welcome)
    DualIconTxtView mWelcome;
    @BindView(R.id.dual_icon_text_about)
    DualIconTxtView mAbout;
    @BindView(R.id.dual_icon_text_feedback)
    DualIconTxtView mFeedback;
    @BindView(R.id.dual_icon_text_version)
    DualIconTxtView mVersion;
    /**
     * callTitle and servicePhone are the call dialog's title and number. gotoCall shows the dialog
     * at once only when both are non-empty.
     */
    String callTitle;
    String servicePhone;
    @BindView(R.id.dual_icon_text_call)
    DualIconTxtView mCall;
    @BindView(R.id.dual_icon_text_wx_service)
    DualIconTxtView mWxService;
    /**
     * wxAccount is the account that onClickWXService copies to the clipboard. When it is empty,
     * onClickWXService loads it in the background instead of showing a dialog.
     */
    String wxAccount;
    @BindView(R.id.dual_icon_text_qq_service)
    DualIconTxtView mQQServiceIconText;
    /**
     * qqNumber plays the same role for the QQ row as wxAccount does for the WX row.
     */
    String qqNumber;
    @BindView(R.id.tv_version_tip)
    TextView mVersionTip;
    @BindView(R.id.sitv_push)
    SwitchIconTxtView mSitPushView;

    private LocalBroadcastManager localBroadcastManager;
    private UpdateVersionReceiver updateReceiver;

    /**
     * The handler is created when the fragment is constructed, so runnables posted to it run on
     * that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * requestingData is set when a version check starts. While it is true, further taps on the
     * version row return at once.
     */
    boolean requestingData;
    LoadingHelper loadingHelper = new LoadingHelper();

    private static final String ABOUT_US_URL = "file:///android_asset/aboutus.html";
    private static final int REQUEST_ALIPAY_PLACEHOLDER = 0x01;
    private static final int FLAG_VALUE_TWO = 0x02;
    static final String TAG = MorePageFragment.class.getSimpleName();
    CommonPrefs versionChecker;

    private Dialog callDialog;//呼叫客服
    private Dialog wxDialog;//微信账号配置对话框
    private Dialog qqDialog;//qq账号配置对话框

    public MorePageFragment() {
    }

    /**
     * args are ignored, so this builds the same fragment as the no-argument constructor.
     */
    public MorePageFragment(Object... args) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册版本更新的本地广播
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        updateReceiver = new UpdateVersionReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quatatec.finance.updateVersion");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        // viewCallback is a field initializer declared at the end of the class. Field initializers
        // run at construction, so it is already set when this is called.
        return viewCallback;
    }


    @OnClick(R.id.dual_icon_text_welcome)
    void gotoWelcome() {
        UserGuideActivity.start(getActivity());
    }


    @OnClick(R.id.dual_icon_text_about)
    void gotoAbout() {
        WebActivity.startMe(getActivity(), getString(R.string.about_xn), ApiEndpoints.ABOUT_PAGE_URL);
    }

    @OnClick(R.id.dual_icon_text_feedback)
    void gotoFeedback() {
        FeedbackActivity.start(getActivity());
    }

    final void dismissLoadingDelayed(final boolean showErrorToast) {
        // The runnable acts after 500 ms. It receives the fragment, the activity current at
        // posting time and whether to show an error toast.
        handler.postDelayed(new DismissLoadingRunnable(this, getActivity(), showErrorToast), 500);
    }

    @OnClick(R.id.dual_icon_text_version)
    void requestVersion() {
        // The flag is set before the network and loading checks, so a repeat tap returns here even
        // while one of those early-exit paths is pending.
        if (requestingData) {
            return;
        }
        Logger.debug(TAG, "isRequestData--->" + requestingData);
        requestingData = true;

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getString(R.string.err_net_tip), getActivity());
            dismissLoadingDelayed(false);
            return;
        }

        // showLoading returns false when a loading dialog is already showing. In that case no
        // request is made and only the delayed dismiss runs.
        if (!loadingHelper.showLoading(getString(R.string.xn_loading))) {
            dismissLoadingDelayed(false);
            return;
        }
        UpgradeRequestController requestController = new UpgradeRequestController(getActivity());
        // The check's result comes back asynchronously through versionRequestCallback.
        requestController.checkVersion(versionRequestCallback);
    }

    @OnClick(R.id.dual_icon_text_call)
    void gotoCall(View view) {
        // A tap while the call dialog is open does nothing, so repeated taps never stack dialogs.
        if (callDialog != null && callDialog.isShowing()) {
            return;
        }
        if (!TextUtils.isEmpty(servicePhone) && !TextUtils.isEmpty(callTitle)) {
            showCallDialog();
            return;
        }
        // If the number or the title is missing, LoadCallInfoTask runs on the TYPE_FIRST executor,
        // and this tap shows no dialog.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new LoadCallInfoTask(this));
    }

    final void showCallDialog() {
        // A null number becomes an empty string, so the content ends in an empty line rather than
        // the text "null".
        String tel = TextUtils.isEmpty(servicePhone) ? "" : servicePhone;
        String content = getString(R.string.about_call_service_phone) + "\n" + tel;
        // Following buildDialog, cancel becomes button 1 and the call label becomes button 2. The
        // dialog is kept in callDialog so gotoCall can check whether it is showing.
        callDialog = buildDialog(new CallDialogClickListener(this), callTitle, getString(R.string.common_cancel), getString(R.string.about_call_tip), content, true);
    }

    /**
     * button1Text becomes the negative button with id 1, and button2Text the positive button with id 2. An
     * empty label leaves that button out. The message is shown as the dialog title and the title
     * as its message.
     */
    private Dialog buildDialog(DialogInterface.OnClickListener listener, String title, String button1Text, String button2Text, String content, boolean autoCloseEnable) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
        // Cancelable is always true and touching outside never closes the dialog. Only
        // auto-dismiss depends on the argument.
        builder.setAutoDismiss(autoCloseEnable).setCancelable(true).setMsg(title).setCloseOnTouchOutside(false).setOnClickListener(listener);
        if (!TextUtils.isEmpty(button1Text)) {
            // Ids 1 and 2 are the values that DialogClickListener switches on.
            final int DIALOG_BUTTON_ONE = 1;
            builder.setBtnId1(DIALOG_BUTTON_ONE);
            builder.setBtn1(button1Text);
        }
        if (!TextUtils.isEmpty(button2Text)) {
            final int DIALOG_BUTTON_TWO = 2;
            builder.setBtnId2(DIALOG_BUTTON_TWO);
            builder.setBtn2(button2Text);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setTitle(content);
        }
        // The shown dialog is returned so callers can keep it and test isShowing before opening
        // another.
        return builder.show(getActivity());
    }

    @OnClick(R.id.dual_icon_help)
    void onClickViewHelps(View view) {
        WebActivity.startWeb(getActivity(), null, ApiEndpoints.HELP_PAGE_URL, null, true);
    }

    @OnClick(R.id.dual_icon_text_wx_service)
    void onClickWXService(View view) {
        if (wxDialog != null && wxDialog.isShowing()) {
            return;
        }
        if (!TextUtils.isEmpty(wxAccount)) {
            // Casting to the text ClipboardManager works because the clipboard service object
            // extends that class. The account is copied before the dialog with the copy-success
            // text appears.
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(wxAccount);
            showWxDialog();
            return;
        }
        // With no account yet, LoadWxAccountTask runs in the background and nothing is copied on
        // this tap.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new LoadWxAccountTask(this));
    }

    final void showWxDialog() {
        // The copy tip formatted with the account becomes the message and the copy-success text
        // the title. Button 2 carries the go-to-WX label.
        wxDialog = buildDialog(new WxDialogClickListener(this), getString(R.string.about_wx_account_copy_tip, wxAccount), getString(R.string.common_cancel), getString(R.string.about_go_wx_ui), getString(R.string.about_copy_success), true);
    }

    final void openAppByPackage(String packageName, String errorTip) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch turns that into the same errorTip toast as a null result.
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(packageName, 0);
            if (pi == null) {
                ToastUtils.showToast(getActivity(), errorTip);
            } else {
                // The code asks for the package's launcher activities and starts the first match
                // in a new task, using its exact component name.
                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(pi.packageName);

                List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(resolveIntent, 0);

                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    String className = ri.activityInfo.name;
                    String pkg = ri.activityInfo.packageName;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName(pkg, className);
                    intent.setComponent(cn);
                    startActivity(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), errorTip);
        }
    }

    @OnClick(R.id.dual_icon_text_qq_service)
    void onClickQQService(View view) {
        if (qqDialog != null && qqDialog.isShowing()) {
            return;
        }
        // Same flow as the WX row: copy the number and show the dialog, or run LoadQqAccountTask
        // when qqNumber is empty.
        if (!TextUtils.isEmpty(qqNumber)) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(qqNumber);
            showQqDialog();
            return;
        }
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new LoadQqAccountTask(this));
    }

    final void showQqDialog() {
        // Built like the WX dialog, with qqNumber formatted into the message.
        qqDialog = buildDialog(new QqDialogClickListener(this), getString(R.string.about_qq_account_copy_tip, qqNumber), getString(R.string.common_cancel), getString(R.string.about_go_qq_ui), getString(R.string.about_copy_success), true);
    }

    final void openQqChat() {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";//uin是发送过去的qq号码
        // The URI goes out as a VIEW intent in a new task, so whichever installed app handles the
        // mqqwpa scheme receives it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void setVersionText(String content) {
        // The text goes into the first right subtitle view (index 0) of the version row.
        mVersion.getRightSubTitleView(0).setText(content);
    }

    /**
     * CommonPrefs keys 0 and 1 hold the newest known version code and name, and default to the
     * installed ones. For example, a stored 12 against an installed 10 shows the new-version text;
     * 10 against 10 shows the current version.
     */
    final void showVersionInfo() {
        int curVersion = DeviceManager.getVersionCode(getActivity());
        String curVersionStr = DeviceManager.getVersionName(getActivity());
        CommonPrefs configStore = new CommonPrefs();
        int version = configStore.getInt2(getActivity(), CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, curVersion);
        String versionStr = configStore.getString2(getActivity(), CommonPrefs.KEY_ID_CHECK_UPDATE_VERSION_NAME, curVersionStr);
        // An equal stored code, which is also the default when nothing is stored, shows the
        // installed name. Only the newer case shows the stored name.
        if (version <= curVersion) {
            setVersionText(getString(R.string.more_cur_version, curVersionStr));
        } else {
            setVersionText(getString(R.string.more_new_version, versionStr));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public FragmentPresenter createFrame() {
        return new MorePagePresenter(this);
    }

    /**
     * LoadingHelper holds the single loading dialog used by requestVersion. showLoadingDialog
     * refuses to open a second one while one is showing, and that refusal is how callers learn a
     * check is already under way.
     */
    class LoadingHelper {
        final MorePageFragment outer = MorePageFragment.this;
        private LoadingDialog loadingDialog;

        /**
         * Cancelling the loading dialog is handled by LoadingCancelListener, which receives this
         * helper.
         */
        private DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);

        private boolean showLoading(String msg) {
            return showLoadingDialog(msg, true, cancelListener);
        }

        private boolean showLoadingDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return false;
            }
            // Each call replaces the reference, so dismissLoading only ever reaches the latest
            // dialog.
            loadingDialog = new LoadingDialog(getActivity(), msg);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setOnCancelListener(listener);
            loadingDialog.show();
            return true;
        }

        final void dismissLoading() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Matches the button ids set in buildDialog: id 1 does nothing, id 2 passes the stored data to
     * handleVersionResult, and any other id is ignored.
     */
    class DialogClickListener implements DialogInterface.OnClickListener {
        private Object data;

        public DialogClickListener(Object data) {
            this.data = data;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 1:
                    break;
                case 2:
                    handleVersionResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleVersionResult(Object data) {

        // data must be a CheckVersion or null, since any other type throws ClassCastException on
        // this cast.
        CheckVersion checkVersion = (CheckVersion) data;

        if (checkVersion == null) {
            ToastUtils.showToast(getString(R.string.err_data_null), getActivity());
            return;
        }

        int curVersion = DeviceManager.getVersionCode(getActivity());
        // An equal or older server version ends silently with no toast. For example, version 10
        // against an installed 10 does nothing, while 11 starts the download.
        if (checkVersion.version <= curVersion) {
            return;
        }
        // For example, if getFileName gives app.apk, the save path is downloadDir/app.apk and the
        // second path is downloadDir/install_app.apk. desc is passed in two argument positions.
        String filepath = com.quatatec.finance.utils.FileUtils.getFileName(checkVersion.url);
        String savePath = com.quatatec.finance.setting.AppCacheDirs.getDownloadDir() + "/" + filepath;
        UpgradeNotificationController notificationController = new UpgradeNotificationController(getActivity());
        notificationController.startUpgrade(checkVersion.url, checkVersion.desc, savePath,
                com.quatatec.finance.setting.AppCacheDirs.getDownloadDir() + "/install_" + filepath, filepath, checkVersion.desc);
        // The state listener is attached only after startUpgrade has been called.
        notificationController.setStateListener(notificationCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters from the same manager instance that registered the receiver in
        // onCreate.
        if (updateReceiver != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    class UpdateVersionReceiver extends BroadcastReceiver {
        final MorePageFragment outer = MorePageFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh is posted to the handler rather than run inside onReceive. It receives
            // this receiver and the current activity.
            handler.post(new RefreshVersionRunnable(this, getActivity()));
        }
    }

    /**
     * These listeners are created once per fragment instance, and each one is handed the fragment
     * itself.
     */
    private UpgradeRequestController.UpgradeListener versionRequestCallback = new VersionRequestCallback(this);

    private UpgradeNotificationController.NotificationStateListener notificationCallback = new UpgradeNotificationCallback(this);
    IBaseViewCallback viewCallback = new MoreViewCallback(this);

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new PushCheckedChangeListener(this);
}
