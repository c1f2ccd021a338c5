/*
 * A dialog button handler that first dismisses the dialog and then may open pay authentication.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;

final class PayDialogClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PayDialogClickListener(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is compared against the R.string.common_cancel id. Any other value opens
        // PayAuthActivity.
        if (which != R.string.common_cancel) {
            PayAuthActivity.start(activity);
        }
    }
}
