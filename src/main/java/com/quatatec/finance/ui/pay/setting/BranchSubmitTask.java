/*
 * Handles the reply to setting the account branch. It always dismisses loading first, then acts on
 * the result code and on the response's own code.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.pay.WithdrawActivity;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtil;

/**
 * 设置开户支行
 */
class BranchSubmitTask extends ContextRunnable {

    final BranchSelectActivity activity;
    final Object data;
    final int code;

    BranchSubmitTask(BranchSelectActivity activity, Context context, int code, Object data) {
        super(context);
        this.activity = activity;
        this.code = code;
        this.data = data;
    }

    @Override
    public void postRun() {
        activity.dismissLoading();
        // Only result code 200 with non-null data goes on to read the Response; anything else
        // shows the network error tip for that code.
        if (code == 200 && data != null) {
            Response response = (Response) data;
            // MF9999 closes the page and MF9998 keeps it open silently, and both are checked
            // before isSuccess.
            if (response.code.equals("MF9999")) {
                activity.finish();
            } else if (response.code.equals("MF9998")){
                //停留在当前页面
            } else {
                // For other codes, a failure toasts the server message, or the generic error when
                // that message is empty. Success toasts, closes this page and starts the withdraw
                // screen.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(TextUtils.isEmpty(response.message) ? activity
                            .getString(R.string
                                    .common_unknow_error) : response.message, activity);
                } else {
                    ToastUtil.showToast(activity.getString(R.string.setting_branch_success), activity);
                    activity.finish();
                    WithdrawActivity.start(activity);
                }
            }
        } else {
            String message = ErrorMessageUtils.getNetworkErrorTip(activity, code);
            ToastUtil.showToast(message);
        }
    }
}
