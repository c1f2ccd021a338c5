/*
 * Handles button presses in the reward transfer dialog. Every press reports a join flag for the
 * current investment and closes the dialog; one button can also open a reward page.
 */
package com.quatatec.finance.ui.invest;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.ui.WebActivity;

class RewardDialogClickListener implements DialogInterface.OnClickListener {
    final InvestNavigator owner;
    final ProjectInvestResponse.ActivityTransferModel transferModel;

    RewardDialogClickListener(InvestNavigator owner, ProjectInvestResponse.ActivityTransferModel transferModel) {
        this.owner = owner;
        this.transferModel = transferModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int jionFlag = 0;
        // Button 17 reports flag 0, and any other button reports 1.
        if (which == 17) {
            jionFlag = 0;
        } else {
            jionFlag = 1;
        }
        InvestApi.updateInvestJoinFlag(jionFlag, owner.investResponse.investId, null);

        // The reward page opens only when receiveType is 2, button 18 was pressed and rewardUrl is
        // not empty. The dialog is dismissed in every case.
        if(transferModel.receiveType==2){
            if (which == 18) {
                if(!TextUtils.isEmpty(transferModel.rewardUrl)) {
                    WebActivity.startMe(owner.context, transferModel.rewardUrl);
                }
            }
        }

        owner.transferDialog.dismiss();
    }
}
