/*
 * Handles the SMS code reply after it is posted. It first clears the launcher's requesting flag
 * and hides its loading view, then either shows one toast or opens the trade password screen.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.VcodeResponse;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

/**
 * 请求验证码回调
 */
class VcodeResponseTask extends ContextRunnable {

    final Object data;
    final int code;
    final VcodeResponseCallback callback;

    VcodeResponseTask(VcodeResponseCallback callback, Context context,
                      int code, Object data) {
        super(context);
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void postRun() {
        callback.activity.isRequesting = false;
        callback.activity.loadingView.hide();
        // Code 2 gets the timeout text and is checked before the general non-200 case, so it never
        // shows the data-null text.
        if (code == 2) {
            ToastUtil.showToast(callback.activity.getString(R.string.err_net_timeout), callback
                    .activity);
            return;
        }
        if (code != 200 || data == null) {
            ToastUtil.showToast(callback.activity.getString(R.string.err_data_null),
                    callback.activity);
            return;
        }
        Response response = (Response) data;
        // A failed response shows its own message, or the generic error when that message is
        // empty.
        if (!response.isSuccess()) {
            ToastUtil.showToast(TextUtils.isEmpty(response.message) ? callback.activity
                            .getString(R.string
                                    .common_unknow_error) : response.message,
                    callback.activity);
            return;
        }
        // A successful response that carries no data still ends in the data-null toast.
        VcodeResponse vcodeResponse = (VcodeResponse) response.data;
        if (vcodeResponse == null) {
            ToastUtil.showToast(callback.activity.getString(R.string.err_data_null),
                    callback.activity);
        } else {
            // On success the trans token is passed to SetTransPasswordActivity with request code
            // 1, and any running countdown on the resend button is cancelled.
            SetTransPasswordActivity.start(callback.activity,vcodeResponse.transToken,
                    1);
            if (callback.activity.countDownButton != null) {
                callback.activity.countDownButton.cancelCountDown();
            }
        }
    }
}
