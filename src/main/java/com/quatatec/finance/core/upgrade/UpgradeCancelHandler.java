/*
 * Finish listener passed with each version-check request. When the request layer calls onFinished,
 * it only logs under the controller's tag and changes no state.
 */
package com.quatatec.finance.core.upgrade;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

class UpgradeCancelHandler implements com.quatatec.finance.utils.http.Request.OnFinishedListener {

    final UpgradeRequestController controller;

    UpgradeCancelHandler(UpgradeRequestController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinished(Request request) {
        Logger.d(UpgradeRequestController.TAG, "onRequestCancel");
    }
}
