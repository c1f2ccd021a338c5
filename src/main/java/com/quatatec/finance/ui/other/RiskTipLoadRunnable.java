package com.quatatec.finance.ui.other;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

/**
 * Runs on the executor, loads the app tip config, and passes it to the tip view.
 */
class RiskTipLoadRunnable implements Runnable {
    final RiskTipView owner;

    RiskTipLoadRunnable(RiskTipView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XNAppTipConfigBean configBean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        owner.applyConfig(configBean);
        // Without an activity, the config is stored but never shown.
        if (owner.activity != null) {
            owner.activity.runOnUiThread(new RiskTipUiTask(this, owner.activity));
        }
    }
}
