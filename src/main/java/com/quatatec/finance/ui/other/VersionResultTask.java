package com.quatatec.finance.ui.other;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController.UpgradeRequestState;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * Shows one version-check result on the more page: an error toast, the "already latest" dialog,
 * or the update dialog through the dialog queue.
 */
class VersionResultTask extends ContextRunnable {
    final VersionRequestCallback owner;
    final UpgradeRequestState state;
    final Response response;

    VersionResultTask(VersionRequestCallback owner, Context context, UpgradeRequestState state, Response response) {
        super(context);
        this.owner = owner;
        this.state = state;
        this.response = response;
    }

    @Override
    public void postRun() {
        MorePageFragment page = owner.owner;
        // The loading view is dismissed for every state, including ones the branches below ignore.
        page.dismissLoadingDelayed(false);
        if (state == UpgradeRequestState.STATE_TIME_OUT) {
            ToastUtils.showToast(page.getString(R.string.err_net_timeout), page.getActivity());
        } else if (state == UpgradeRequestState.STATE_ERROR) {
            ToastUtils.showToast(page.getString(R.string.err_other), page.getActivity());
        } else if (state == UpgradeRequestState.STATE_MESSAGE_ERROR) {
            // An empty or null server message falls back to the generic unknown-error text.
            ToastUtils.showToast(TextUtils.isEmpty(response.message) ? page.getString(R.string.common_unknow_error) : response.message,
                    page.getActivity());
        } else if (state == UpgradeRequestState.STATE_NO_NET_NEW_VERSION) {
            DialogHelper.Builder builder = new DialogHelper.Builder();
            // The dialog closes itself on its single button, so no click listener is needed.
            builder.setAutoDismiss(true)
                    .setBtnId1(1)
                    .setBtn1(page.getString(R.string.common_sure))
                    .setMsg(page.getString(R.string.more_already_new_version))
                    .setOnClickListener(null);
            DialogHelper.showDialog(page.getActivity(), builder);
        } else if (state == UpgradeRequestState.STATE_HAVE_NET_NEW_VERSION) {
            // The cast assumes this state always carries a CheckVersion in data. Any other type
            // throws here.
            CheckVersion checkVersion = (CheckVersion) response.data;
            // Goes through the dialog queue, unlike the "already latest" dialog above, which is
            // shown at once.
            DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(
                    DialogQueueManager.TYPE_CHECK_VERSION, page.getActivity(), checkVersion, null, null, null));
        }
    }
}
