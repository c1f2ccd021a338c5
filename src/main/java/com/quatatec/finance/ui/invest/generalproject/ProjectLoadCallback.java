/*
 * Listener for the amount input that updates the host's amount text. Clearing the input shows the
 * detail_user_account text with 0.00, and any change redraws the user account through the host.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.core.api.model.NormProject;

class ProjectLoadCallback implements AmountInputController.InputListener {
    final GeneralProjectDetailActivityV3 host;

    ProjectLoadCallback(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onCleared() {
        // The fixed value 0.00 goes into the detail_user_account format string, and the result is
        // parsed as HTML.
        host.targetAmountView.setText(Html.fromHtml(String.format(host.getString(R.string.detail_user_account), "0.00")));
    }

    @Override
    public void onAmountChanged(double inputAmount) {
        // The account line is redrawn on every change, before the amount is checked.
        host.showUserAccount();
        if (inputAmount == 0 || host.selectedProject.second.divisorAmount == -1) {

        }
    }
}
