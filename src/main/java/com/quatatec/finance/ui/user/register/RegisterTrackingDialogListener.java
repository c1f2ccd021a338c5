/*
 * Records which dialog button was pressed. Value 2 records 80006, then calls handleTipConfirm on
 * UserNavigator; value 1 only records 80005; any other value does nothing.
 */
package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;

class RegisterTrackingDialogListener implements DialogInterface.OnClickListener {
    final UserNavigator navigator;

    RegisterTrackingDialogListener(UserNavigator userNavigator) {
        this.navigator = userNavigator;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (2 == i) {
            ClickStatistics.recordClick("80006");
            this.navigator.handleTipConfirm();
        }
        if (1 == i) {
            ClickStatistics.recordClick("80005");
        }
    }
}
