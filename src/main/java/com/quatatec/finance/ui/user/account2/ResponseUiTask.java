/*
 * Applies AccountInfoActivity's fetch result on the UI thread, called from onResponse. Content is
 * shown first, so a successful reply needs no further step. An HTTP 200 reply with code MF9999
 * closes the activity, and other unsuccessful replies show the generic loading error. A non-200
 * status or null body shows the status-specific tip from TextSpanUtils.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;

class ResponseUiTask implements Runnable {
    final AccountInfoActivity activity;
    final int resultCode;
    final Object body;

    ResponseUiTask(AccountInfoActivity activity, int resultCode, Object body) {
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
