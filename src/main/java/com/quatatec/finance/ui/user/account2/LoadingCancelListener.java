/*
 * Runs when AboutUsActivity's loading dialog is cancelled: it cancels the pending FeedbackApi
 * requests tagged with UpgradeRequestController.TAG, calls dismissLoadingDelayed(false) on the
 * activity, and logs the cancellation.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;
import com.quatatec.finance.utils.Logger;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final AboutUsActivity.LoadingHelper owner;

    LoadingCancelListener(AboutUsActivity.LoadingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FeedbackApi.cancelRequests(UpgradeRequestController.TAG);
        owner.outer.dismissLoadingDelayed(false);

        Logger.log(owner.outer.simpleName, "onCancel loading dialog");
    }
}
