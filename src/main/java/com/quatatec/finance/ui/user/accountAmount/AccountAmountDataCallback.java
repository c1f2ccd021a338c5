package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccount;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * The account's answer for AccountAmountAct: on the main thread, the amounts and chart, or the
 * error page. The frozen-amount tip's text is read from the tip config here, off the main thread.
 */
class AccountAmountDataCallback implements ResponseCallback {
    final AccountAmountAct activity;

    AccountAmountDataCallback(AccountAmountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int type, Request request, Map<String, String> headers) {
        XNAppTipConfigBean config = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        if (config != null) {
            activity.dialogContent = config.freezeMoneyTip;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.getContentDelegate().refresh();
                String error = ErrorMessageUtils.getErrorMessage(activity, state, result);
                if (error != null) {
                    activity.getContentDelegate().showError(error);
                } else {
                    activity.getContentDelegate().showContent();
                    activity.showAccount((UserAccount) ((Response) result).data);
                }
            }
        });
    }
}
