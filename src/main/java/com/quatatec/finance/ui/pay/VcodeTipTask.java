/*
 * Reads the recharge verify code tip from the config store entry of type 65537 and, when it is not
 * empty, posts a dialog task to the controller's UI handler; a null or empty tip shows nothing.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextUtils;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;

class VcodeTipTask implements Runnable {
    final QuickPayController owner;

    VcodeTipTask(QuickPayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String tip = ((XNAppTipConfigBean) ConfigStore.findByType(65537).load()).rechargeVcodeTip;
        if (!TextUtils.isEmpty(tip)) {
            // Building and showing the dialog happens on the handler's thread, not on the thread
            // that calls run.
            this.owner.uiHandler.post(new VcodeTipDialogTask(this, this.owner, tip));
        }
    }
}
