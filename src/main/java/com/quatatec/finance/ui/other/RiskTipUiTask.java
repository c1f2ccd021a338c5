/*
 * Shows the risk tip on the UI thread, run after RiskTipLoadRunnable has loaded the tip config
 * into the view.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RiskTipUiTask extends ContextRunnable {
    final RiskTipLoadRunnable owner;

    RiskTipUiTask(RiskTipLoadRunnable owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.owner.showTip();
    }
}
