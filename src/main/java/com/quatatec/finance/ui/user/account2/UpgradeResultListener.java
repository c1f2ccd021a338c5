/*
 * Receives upgrade-check state changes for AboutUsActivity and posts each one, with its response,
 * to the activity's handler as an UpgradeResultTask, so the result is handled on that handler's
 * thread instead of the caller's.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.upgrade.UpgradeRequestController;

class UpgradeResultListener implements UpgradeRequestController.UpgradeListener {
    final AboutUsActivity owner;
    UpgradeResultListener(AboutUsActivity owner){
        this.owner = owner;
    }
    @Override
    public void onStateChanged(UpgradeRequestController.UpgradeRequestState status,
                               Response response) {
        owner.handler.post(new UpgradeResultTask(this, owner.mActivity, status, response));
    }
}
