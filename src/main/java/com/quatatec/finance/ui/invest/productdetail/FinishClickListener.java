/*
 * Dialog button handler that ends the detail activity by calling finish on it, whichever button
 * index was pressed.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final GeneralProjectDetailActivity activity;

    FinishClickListener(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
