/*
 * Enables the confirm button of MrnOrderTransferActivity only while the agreement box is checked.
 */
package com.quatatec.finance.ui.user.transfer;

import android.widget.CompoundButton;

class OrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MrnOrderTransferActivity owner;

    OrderCheckListener(MrnOrderTransferActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Unchecking disables the button again.
        owner.confirmButton.setEnabled(checked);
    }
}
