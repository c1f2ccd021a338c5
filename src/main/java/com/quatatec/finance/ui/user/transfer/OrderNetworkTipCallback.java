/*
 * Builds the failure network tip of MrnOrderTransferActivity from its parentTitle and the supplied
 * service text, and stores it in failTips.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.ServiceCallHolder;

class OrderNetworkTipCallback implements ServiceCallHolder.ServiceCallCallback {
    final MrnOrderTransferActivity owner;

    OrderNetworkTipCallback(MrnOrderTransferActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String networkTip) {
        // Reads owner.parentTitle at call time, so that title must already be set.
        owner.failTips = owner.getString(R.string.mrn_order_transfer_fail_network_tip, owner.parentTitle, networkTip);
    }
}
