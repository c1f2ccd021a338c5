/*
 * Turns one upgrade-check result into UI for AboutUsActivity. It first clears both loading
 * indicators, then picks a reaction by state: a toast for a timeout, a general error or a server
 * message error; a one-button dialog when no new version exists; or a queued update dialog when a
 * new version is reported. The state and response are captured when the listener posts the task.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;

class UpgradeResultTask extends ContextRunnable {
    final UpgradeResultListener listener;
    final UpgradeRequestController.UpgradeRequestState state;
    final Response response;

    UpgradeResultTask(UpgradeResultListener listener, Context context, UpgradeRequestController.UpgradeRequestState state,
                      Response response) {
        super(context);
        this.listener = listener;
        this.state = state;
        this.response = response;
    }

    @Override
    public void postRun() {
        // Both the activity's own loading state and the loading helper's dialog are dismissed
        // before any branch, so every state ends the loading display.
        listener.owner.dismissLoadingDelayed(false);
        listener.owner.loadingHelper.dismissLoading();
        if (state == UpgradeRequestController.UpgradeRequestState.STATE_TIME_OUT) {
            ToastUtil.showToast(listener.owner.getString(R.string.err_net_timeout), listener.owner.mActivity);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_ERROR) {

            ToastUtil.showToast(listener.owner.getString(R.string.err_other), listener.owner.mActivity);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_MESSAGE_ERROR) {

            // Falls back to the generic unknown-error text when the server message is null or
            // empty.
            ToastUtil.showToast(TextUtils.isEmpty(response.message) ? listener.owner.getString(R.string.common_unknow_error) : response.message,
                    listener.owner.mActivity);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_NO_NET_NEW_VERSION) {

            DialogHelper.Builder builder = new DialogHelper.Builder();
            // A single button with no click listener; setAutoDismiss(true) governs what pressing
            // it does.
            builder.setAutoDismiss(true)
                    .setBtnId1(1)
                    .setBtn1(listener.owner.getString(R.string.common_sure))
                    .setMsg(listener.owner.getString(R.string.more_already_new_version))
                    .setOnClickListener(null);
            DialogHelper.showDialog(listener.owner.mActivity, builder);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_HAVE_NET_NEW_VERSION) {

            // The data is cast to CheckVersion; the update dialog is queued only when the data,
            // its extData and extData.appversion are all non-null, and otherwise nothing is shown.
            CheckVersion checkVersion = (CheckVersion) response.data;
            if (null != checkVersion && checkVersion.extData != null && null != checkVersion.extData.appversion) {
                // The dialog goes through DialogQueueManager instead of being shown directly, with
                // the CheckVersion as its payload.
                DialogQueueManager.getInstance().enqueue(
                        new DialogQueueManager.DialogInfo(1, listener.owner.mActivity, checkVersion,
                                null, null, null));
            }

        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_EXIST_LOACAL_NEW_VERSION) {
            CheckVersion checkVersion = (CheckVersion) response.data;
        }
    }
}
