/*
 * Runs on the UI thread with the reply to a BankDepositActivity request and sets the page state.
 * Content is shown first, so a successful reply needs nothing more. An HTTP 200 reply with code
 * MF9999 closes the activity, and any other unsuccessful reply shows the generic loading error. A
 * non-200 status or null body shows the tip TextSpanUtils gives for that status.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;

class ResponseRunnable implements Runnable {
    final BankDepositActivity activity;
    final int resultCode;
    final Object body;

    ResponseRunnable(BankDepositActivity activity, int resultCode, Object body) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.body = body;
    }

    @Override
    public void run() {
        activity.getBaseViewContainer().showContent();
        if (resultCode == 200 && body != null) {
            Response rsp = (Response) body;
            if (rsp.code.equals("MF9999")) {
                activity.finish();
                return;
            }
            if (!rsp.isSuccess()) {
                activity.getBaseViewContainer().showError(activity.getString(R.string.err_loading_tip));
            }
        } else {
            String errorMsg = TextSpanUtils.getLoadErrorTip(resultCode);
            activity.getBaseViewContainer().showError(errorMsg);
        }
    }
}
