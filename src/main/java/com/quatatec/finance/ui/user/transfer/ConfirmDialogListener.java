/*
 * Handles the withdrawal-time confirm dialog. Every button closes it, but only id 2, the confirm
 * button id set in showConfirmDialog, starts the withdrawal submission.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class ConfirmDialogListener    implements DialogInterface.OnClickListener
{
    final MonthlyWithdrawActivity activity;

    ConfirmDialogListener(MonthlyWithdrawActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        switch (which)
        {
            case 2:
                activity.submitWithdraw();
                break;
        }
    }
}
