/*
 * Formats the withdraw failure tip from the activity's parentTitle and the supplied service text,
 * and stores it in networkTip for the failure page.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.ServiceCallHolder;

class WithdrawNetworkTipCallback implements ServiceCallHolder.ServiceCallCallback {
    final MrnWithdrawActivity owner;

    WithdrawNetworkTipCallback(MrnWithdrawActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String networkTip) {
        // initParams sets parentTitle before requesting this callback, so the title is ready here.
        owner.networkTip = owner.getString(R.string.mrn_order_transfer_fail_network_tip, owner.parentTitle, networkTip);
    }
}
