package com.quatatec.finance.ui.user.userinfo;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;

/**
 * Cancelling the loading dialog of a version check stops the check's requests and lets the row be
 * tapped again.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final AboutActivity.LoadingController owner;

    LoadingCancelListener(AboutActivity.LoadingController owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels every request under the upgrade tag, not only the one this dialog waited for.
        FeedbackApi.cancelRequests(UpgradeRequestController.TAG);
        // The row stays locked for another 500 ms. The handler then clears isRequestingData;
        // owner.outer is both the owner and the Context.
        owner.outer.handler.postDelayed(new RequestFinishRunnable(owner.outer, owner.outer, false), 500);
    }
}
