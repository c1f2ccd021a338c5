/*
 * Button handler for the rate information dialog. It only closes the dialog, because
 * ProductRateView builds that dialog with auto-dismiss turned off.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ProductRateView rateView;

    DialogDismissListener(ProductRateView rv) {
        this.rateView = rv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
