/*
 * Shows the loading dialog that VerificationCallback created, with the loading text, and then
 * clears the fragment's submitting flag. It runs on a short delay after the password is entered.
 */
package com.quatatec.finance.ui.fundrecord;

import com.quatatec.finance.fund.R;

class LoadingRunnable implements Runnable {
        final VerificationCallback callback;
        LoadingRunnable(VerificationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.fragment.loadingDialog.showDialog(callback.fragment.mActivity, false,
                    callback.fragment.getString(R.string.xn_loading));
            callback.fragment.submitting = false;
        }
    }
