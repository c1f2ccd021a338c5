/*
 * Shows an update dialog for a CheckVersion passed in the intent, and downloads the new package
 * through UpgradeController. A click on the dialog's right button starts the download, or a fresh
 * version check when no version is held. Progress and results reach two listeners that post to a
 * main-thread Handler, which then rewrites the same cached dialog. The fields state, downloading
 * and checking track this flow, and the two flags stop a second download or check from starting
 * while one runs. On each resume, a local broadcast asks the first task topped by another activity
 * of this package to shut down.
 */
package com.quatatec.finance.ui.other;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.common.AppExitHelper;
import com.quatatec.finance.core.support.VersionChecker;
import com.quatatec.finance.core.upgrade.UpgradeController;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.List;

/**
 * 版本更新
 */
public class UpdateCheckActivity extends XNBaseActivity {

    static final String TAG = UpdateCheckActivity.class.getSimpleName();
    /**
     * Set to this in onCreate and used for strings, for building the dialog and for the local
     * broadcast.
     */
    Context context;

    // 当前状态，取值见 STATE_* 常量
    int state = 0;

    // 对话框相关
    Dialog dialog;
    /**
     * Button ids handed to DialogHelper; UpdateClickListener.onClick compares its which argument
     * against them.
     */
    private static final int DIALOG_BUTTON_LEFT = 0x01;
    private static final int DIALOG_BUTTON_RIGHT = 0x02;
    /**
     * Cached from the first dialog build, so later messages and button changes rewrite these same
     * views.
     */
    private TextView leftButton, rightButton;
    private TextView messageView;

    /**
     * These values are stored in state. Only onDownloadStateChanged reads it, comparing against
     * STATE_DOWNLOADING so the progress view is set up once.
     */
    private final static int STATE_IDLE = 0;
    private final static int STATE_DOWNLOADING = 1;
    private final static int STATE_DOWNLOADED = 2;
    private final static int STATE_ERROR = 3;

    /**
     * checking blocks a second VersionChecker request until onVersionReady. downloading blocks a
     * second startDownload until a result or a failure state clears it.
     */
    private boolean checking;
    private boolean downloading;

    private String downloadPath;
    /**
     * Created with the activity on the main thread, so runnables posted from download callbacks
     * run there.
     */
    Handler handler = new Handler();

    private CheckVersion checkVersion;

    private UpgradeController upgradeController;
    /**
     * Caps both the task list requested from ActivityManager and the loop that scans it.
     */
    private static final int MAX_RUNNING_TASKS = 10;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets ctx be a non-activity context. The version travels as a
     * serializable extra under update_check.
     */
    public static void start(Context ctx, CheckVersion checkVersion) {
        Intent intent = new Intent(ctx, UpdateCheckActivity.class);
        intent.putExtra("update_check", checkVersion);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set, so the dialog built below is the only visible UI.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        Intent intent = this.getIntent();
        // Without this extra no dialog is shown and upgradeController stays null.
        if (intent != null && intent.getSerializableExtra("update_check") != null) {
            showUpdateDialog((CheckVersion) intent.getSerializableExtra("update_check"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes back to the foreground, not only after creation.
        closeOtherActivities();
    }

    /**
     * Scans running tasks in the order ActivityManager returns them. It stops at the first null
     * entry, or at the first task whose top activity is in this package but is not this class. For
     * that task it sends one com.quatatec.finance.shutdown broadcast carrying the class name.
     * Nothing is sent if no task matches.
     */
    public void closeOtherActivities() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> processes = activityManager.getRunningTasks(MAX_RUNNING_TASKS);

        // Guards the index when the returned list is shorter than the cap.
        int n = Math.min(processes.size(), MAX_RUNNING_TASKS);
        for (int i = 0; i < n; i++) {
            ActivityManager.RunningTaskInfo info = processes.get(i);
            if (info == null) {
                break;
            }
            ComponentName name = info.topActivity;
            boolean isMyProcess = name.getPackageName().equals(getPackageName());
            // getClassName returns a fully qualified name, so it is compared against the fully
            // qualified name of this class.
            if (isMyProcess && !name.getClassName().equals(this.getClass().getName())) {
                Intent intent = new Intent("com.quatatec.finance.shutdown");
                intent.putExtra("shutdownClassName", name.getClassName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // Only one activity is asked to shut down per call.
                break;
            }
        }
    }

    /**
     * Does nothing for a null version or a finishing activity. The dialog is cancelable exactly
     * when needForceUpdate is false, and that same flag reaches UpdateClickListener as force. Each
     * call creates a new UpgradeController, which replaces any earlier one.
     */
    private void showUpdateDialog(CheckVersion checkVersion) {
        if (checkVersion != null && !isFinishing()) {
            boolean isCancelable = true;
            if (!checkVersion.needForceUpdate(this)) {
                isCancelable = true;
            } else {
                isCancelable = false;
            }
            UpdateClickListener listener = new UpdateClickListener(checkVersion, isCancelable);
            buildDialog(listener, checkVersion.desc, isCancelable);

            upgradeController = new UpgradeController(context);
            upgradeController.setUpgradeListener(upgradeListener);
        }
    }

    /**
     * The first call builds the dialog and caches it together with its buttons and message view.
     * Later calls keep the first build's listener and cancelable flag and only rewrite the texts.
     * resetButtons then replaces the right label with common_sure and shows both buttons again.
     */
    private Dialog buildDialog(DialogInterface.OnClickListener listener, String message, boolean isCancelable) {
        if (dialog == null) {
            DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
            dialogBuilder.setCancelable(isCancelable).setBtnId1(DIALOG_BUTTON_LEFT)
                    .setBtnId2(DIALOG_BUTTON_RIGHT)
                    .setBtn1(context.getString(R.string.common_cancel))
                    .setBtn2(context.getString(R.string.more_update))
                    .setMsg(message).setCloseOnTouchOutside(false).setOnClickListener(listener);

            dialog = DialogHelper.showDialog(context, dialogBuilder);
            leftButton = (TextView) dialog.findViewById(R.id.btn_left);
            rightButton = (TextView) dialog.findViewById(R.id.btn_right);
            messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        } else {
            leftButton.setText(context.getString(R.string.common_cancel));
            rightButton.setText(context.getString(R.string.more_update));
            messageView.setText(message);
            resetButtons();
            dialog.show();
        }
        return dialog;
    }

    /**
     * Needs buildDialog to have run first, since messageView is only assigned there.
     */
    final void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 显示下载进度
     */
    final void showDownloading() {
        // Hiding both buttons means no clicks arrive during the download. The message restarts at
        // 0 percent.
        state = STATE_DOWNLOADING;
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        dialog.show();
        messageView.setText(context.getString(R.string.more_downloading_progress, String.valueOf(0)) + "%");

    }

    /**
     * 开始下载
     */
    private void startDownload(CheckVersion version) {
        // Ignored while downloading is true, and needs the controller created in showUpdateDialog.
        // Both paths sit in the download dir: if getFileName yields app.apk, downloadPath is
        // <dir>/app.apk and the second path is <dir>/install_app.apk. version.desc is passed
        // twice, and downloadListener receives progress.
        if (!downloading) {
            downloading = true;
            downloadPath = getDownloadPath(version.url);
            upgradeController.startUpgrade(version.url, version.desc, downloadPath,
                    AppCacheDirs.getDownloadDir() + "/install_" + FileUtils.getFileName(version.url),
                    FileUtils.getFileName(version.url), version.desc, downloadListener);
        }
    }

    /**
     * 下载路径
     */
    private String getDownloadPath(String url) {
        return AppCacheDirs.getDownloadDir() + "/" + FileUtils.getFileName(url);
    }

    /**
     * Set on each UpgradeController by showUpdateDialog, and forwards the outcome to the
     * activity's onUpgradeResult.
     */
    private UpgradeController.UpgradeStateListener upgradeListener = new UpgradeController.UpgradeStateListener() {
        @Override
        public void onUpgradeResult(boolean result) {
            // Called from the download thread, so the dialog is updated on the UI thread.
            final boolean upgraded = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UpdateCheckActivity.this.onUpgradeResult(upgraded);
                }
            });
        }
    };

    /**
     * Result of copying the downloaded package into place: success or a failure shown in the
     * dialog.
     */
    final void onUpgradeResult(boolean result) {
        // A false result goes through showError, which puts the buttons back so the user can retry
        // or leave.
        downloading = false;
        if (result) {
            onDownloadSuccess();
        } else {
            showError(context.getString(R.string.downloading_failed_tip));
        }
    }

    /**
     * 下载成功
     */
    final void onDownloadSuccess() {
        downloading = false;
        // The buttons are left as they are, so after a progress view they stay hidden and only the
        // success text shows.
        state = STATE_DOWNLOADED;
        setMessage(context.getString(R.string.main_downloading_success_tip));
    }

    /**
     * 重置按钮
     */
    final void resetButtons() {
        // Restores both buttons with cancel and common_sure labels and shows the dialog again. It
        // is used after errors and when the cached dialog is reused.
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(context.getString(R.string.common_cancel));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(context.getString(R.string.common_sure));
        dialog.show();
    }

    /**
     * 下载异常
     */
    private void showError(String tips) {
        // Clears downloading so the right button can start a new download.
        downloading = false;
        state = STATE_ERROR;
        setMessage(tips);
        resetButtons();
    }

    /**
     * A variation in the update behavior depending on whether the update is forced.
     */
    class UpdateClickListener implements DialogInterface.OnClickListener {

        /**
         * Holds the version the dialog was built for. force receives showUpdateDialog's
         * isCancelable value.
         */
        private CheckVersion version;
        private boolean forceUpdate;

        public UpdateClickListener(CheckVersion version, boolean force) {
            this.version = version;
            this.forceUpdate = force;
        }

        /*
         * Handles clicks on the dialog buttons
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Left button: with force false the whole app exits through AppExitHelper; otherwise
            // only the dialog and this activity close. Right button: downloads the held version,
            // or with a null version runs checkVersion, whose result rebuilds the dialog.
            if (which == DIALOG_BUTTON_LEFT) {
                if (!forceUpdate) {
                    AppExitHelper.exitApp(context);
                } else if (forceUpdate) {
                    // 关闭当前页面
                    dialogInterface.dismiss();
                    finish();
                }
            } else if (which == DIALOG_BUTTON_RIGHT) {
                // Starts the download, or checks the version again when none is known.

                if (version != null) {
                    startDownload(version);
                } else {
                    checkVersion();
                }
            }
        }

    }

    /**
     * 检查最新版本
     */
    public void checkVersion() {
        // A new VersionChecker is created per call. checking stays true until checkListener
        // receives the result.
        if (!checking) {
            checking = true;
            VersionChecker mUpdateCheckController = new VersionChecker(
                    context);
            mUpdateCheckController.setVersionListener(checkListener);
            mUpdateCheckController.requestCheck(false);
        }
    }

    /**
     * Clears checking, keeps the version and reruns showUpdateDialog, which reuses the cached
     * dialog and its first listener.
     */
    VersionChecker.VersionListener checkListener = new VersionChecker.VersionListener() {
        @Override
        public void onVersionReady(CheckVersion version) {
            checking = false;
            checkVersion = version;
            showUpdateDialog(version);
        }
    };

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so this screen cannot be left with it; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean requiresLogin() {
        // Opens without a logged-in user.
        return false;
    }

    // 下载回调
    private DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public boolean onDownloadStateChanged(final DownloadStatus status) {
            // Called from the download thread, so the dialog is updated on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UpdateCheckActivity.this.onDownloadStateChanged(status);
                }
            });
            return false;
        }
    };

    /**
     * On RUNNING, the first update switches to the progress view; each update then writes the
     * percent, so getPercent 42 becomes "42" in more_downloading_progress followed by %. Other
     * states are ignored here, since success is reported through onUpgradeResult.
     */
    final void onDownloadStateChanged(DownloadStatus status) {
        switch (status.getState()) {
            case DownloadStatus.STATE_RUNNING:
                if (state != STATE_DOWNLOADING) {
                    showDownloading();
                }
                messageView.setText(
                        context.getString(R.string.more_downloading_progress, String.valueOf(status.getPercent())) + "%");
                break;
            case DownloadStatus.STATE_FAILED:
            case DownloadStatus.STATE_CANCELLED:
            case DownloadStatus.STATE_INVALID:
                // Reshows the dialog with the buttons that the progress hid, so the user can retry
                // or leave; the toast appears only if a download was still marked as running.
                state = STATE_ERROR;
                resetButtons();
                if (downloading) {
                    downloading = false;
                    ToastUtil.showToast(
                            context.getString(R.string.downloading_failed_tip));
                }
                break;
            default:
                break;
        }
    }
}
