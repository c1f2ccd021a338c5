package com.quatatec.finance.ui.other;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;

/**
 * Hands each version-check result to the more page's handler.
 */
class VersionRequestCallback implements UpgradeRequestController.UpgradeListener {
    final MorePageFragment owner;

    VersionRequestCallback(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(UpgradeRequestController.UpgradeRequestState state, Response response) {
        // Posted to the page's handler so the result is shown on that handler's thread. The
        // activity is read now, when the callback fires.
        owner.handler.post(new VersionResultTask(this, owner.getActivity(), state, response));
    }
}
