/*
 * Sends the purchase once the trade password is entered. It shows the loading dialog, clears
 * purchasing, and submits the first bank's account fields, the fund identifiers, the amount text
 * as it is at this moment, the password and the pre-purchase token. The reply is routed as a
 * FormTypeI event to proccessPurchaseResponse. It reads selectedBank, fundItem and
 * prePurchaseModel, and needs loadingDialog already created by VerifyCallback.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.fund.R;

class PurchaseRequestRunnable implements Runnable {

    final VerifyCallback owner;
    final String token;

    PurchaseRequestRunnable(VerifyCallback owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        owner.owner.loadingDialog.showDialog(owner.owner.mActivity, false, owner.owner.getString(R.string.xn_loading));
        owner.owner.purchasing = false;
        FundApi.submitPurchase(new FundApi.PurchaseParams(owner.owner.selectedBank.transactionaccountid, owner.owner.selectedBank.paycenterid, owner.owner.fundItem.tano, owner.owner.fundItem.fundcode, owner.owner.fundItem.shareclasses, owner.owner.amountInput.getInputValue(), owner.owner.selectedBank.moneyaccount, owner.owner.selectedBank.channelid, String.valueOf(owner.owner.fundItem.fundtype), owner.owner.selectedBank.mobileno, owner.owner.fundItem.purchasetype, token, owner.owner.prePurchaseModel.token), new ResponseEventDispatcher(new ApiFormTypes.FormTypeI()));
    }
}
