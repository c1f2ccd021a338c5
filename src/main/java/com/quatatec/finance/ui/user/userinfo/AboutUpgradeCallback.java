package com.quatatec.finance.ui.user.userinfo;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;

/**
 * Receives the version check's result and posts it to the page's handler.
 */
class AboutUpgradeCallback implements UpgradeRequestController.UpgradeListener {
    final AboutActivity owner;

    AboutUpgradeCallback(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(UpgradeRequestController.UpgradeRequestState state, Response response) {
        // Posting to the page's handler runs the result on the handler's thread, not on the
        // caller's thread.
        owner.handler.post(new AboutUpgradeResultTask(owner, state, response));
    }
}
