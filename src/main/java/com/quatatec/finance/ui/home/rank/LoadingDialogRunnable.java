/*
 * Posted 50 ms after the agree click. It shows the loading dialog with the loading text, then
 * clears the fragment's requesting flag so the dialog's buttons respond again.
 */
package com.quatatec.finance.ui.home.rank;

import com.quatatec.finance.fund.R;

class LoadingDialogRunnable implements Runnable {
    final FundRankFragment listener;

    LoadingDialogRunnable(FundRankFragment listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loadingDialog.showDialog(listener.mActivity, false, listener.getString(R.string.xn_loading));
        listener.requesting = false;
    }
}
