package com.quatatec.finance.ui.user.userinfo;

import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * Turns a version check result into a toast, a dialog or a queued upgrade prompt, after closing
 * the loading dialog.
 */
class AboutUpgradeResultTask extends ContextRunnable {
    final AboutActivity owner;
    final UpgradeRequestController.UpgradeRequestState state;
    final Response response;

    AboutUpgradeResultTask(AboutActivity owner, UpgradeRequestController.UpgradeRequestState state, Response response) {
        super(owner);
        this.owner = owner;
        this.state = state;
        this.response = response;
    }

    @Override
    public void postRun() {
        // Queued 500 ms later for every state, and it is queued before the loading dialog is
        // closed.
        owner.handler.postDelayed(new RequestFinishRunnable(owner, owner, false), 500);
        owner.loadingController.dismissLoading();
        // States not tested below show nothing, apart from closing the loading dialog.
        if (state == UpgradeRequestController.UpgradeRequestState.STATE_TIME_OUT) {
            ToastUtil.showToast(owner.getString(R.string.err_net_timeout), owner);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_ERROR) {
            ToastUtil.showToast(owner.getString(R.string.err_other), owner);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_MESSAGE_ERROR) {
            // Shows the server message, or the generic unknown-error text when that message is
            // null or empty.
            ToastUtil.showToast(TextUtils.isEmpty(response.message) ? owner.getString(R.string.common_unknow_error) : response.message,
                    owner);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_NO_NET_NEW_VERSION) {
            DialogHelper.Builder builder = new DialogHelper.Builder();
            // With a null listener, the single button only closes the dialog, through
            // auto-dismiss.
            builder.setAutoDismiss(true)
                    .setBtnId1(1)
                    .setBtn1(owner.getString(R.string.common_sure))
                    .setMsg(owner.getString(R.string.more_already_new_version))
                    .setOnClickListener(null);
            DialogHelper.showDialog(owner, builder);
        } else if (state == UpgradeRequestController.UpgradeRequestState.STATE_HAVE_NET_NEW_VERSION) {
            CheckVersion checkVersion = (CheckVersion) response.data;
            // A new version is offered only when extData.appversion is present. Otherwise nothing
            // at all is shown, not even a toast.
            if (null != checkVersion && checkVersion.extData != null && null != checkVersion.extData.appversion) {
                // Queued instead of shown at once, so it waits its turn behind other queued
                // dialogs.
                DialogQueueManager.getInstance().enqueue(
                        new DialogQueueManager.DialogInfo(1, owner, checkVersion, null, null, null));
            }
        }
    }
}
