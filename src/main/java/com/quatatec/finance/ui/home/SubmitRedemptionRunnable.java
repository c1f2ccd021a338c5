/*
 * Sends the redemption once a verification code has been entered. It shows the loading dialog,
 * then calls FundApi.redemption with the chosen bank account, the fund identifiers, the current
 * input text and the code. The reply comes back as a FormTypeJ event to proccessPurchaseResponse,
 * which dismisses the dialog.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.fund.R;

class SubmitRedemptionRunnable implements Runnable {
    final VerifyCodeCallback host;
    final String message;

    SubmitRedemptionRunnable(VerifyCodeCallback host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        host.activity.loadingDialog.showDialog(host.activity.mActivity, false, host.activity.getString(R.string.xn_loading));
        // Set before the call, so isSubmitting blocks a second tap while waiting for
        // the reply.
        host.activity.isSubmitting = true;
        // The amount is read from the input again at send time, not taken from the value checked
        // in onSubmitClick.
        FundApi.redemption(host.activity.bankInfo.transactionaccountid,
                host.activity.bankInfo.paycenterid,
                host.activity.tano,
                host.activity.fundCode,
                host.activity.shareType,
                host.activity.inputLayout.getInputValue(),
                FundRedemptionActivity.REDEEM_TYPE_ONE,
                message,
                new ResponseEventDispatcher(
                        new ApiFormTypes.FormTypeJ()));
    }
}
