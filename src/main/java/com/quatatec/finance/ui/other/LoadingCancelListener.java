package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;

/**
 * Cancelling the loading dialog of a version check stops the check's requests and ends the
 * request state.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final MorePageFragment.LoadingHelper owner;

    LoadingCancelListener(MorePageFragment.LoadingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Requests under the upgrade controller's tag are cancelled first, so none answers after
        // the check ends.
        FeedbackApi.cancelRequests(UpgradeRequestController.TAG);
        // Ends the check's request state even though the user stopped it.
        owner.outer.dismissLoadingDelayed(false);
    }
}
