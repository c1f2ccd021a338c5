/*
 * Applies a code request's outcome after CodeResponseCallback posts it: it clears the in-flight
 * flag and the loading dialog, then shows a timeout, error or missing-code toast, or on success
 * adjusts the tips and starts the countdown. owner carries the activity and the code type that was
 * sent.
 */
package com.quatatec.finance.ui.user.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class VerifyCodeResultTask extends ContextRunnable {
    final VerificationCodeActivity.CodeResponseCallback owner;
    final int code;
    final Object result;

    VerifyCodeResultTask(VerificationCodeActivity.CodeResponseCallback owner, Context context, int code, Object result) {
        super(context);

        this.owner = owner;
        this.code = code;
        this.result = result;
    }

    @Override
    public void postRun() {
        // Reset before any branch, so every outcome, errors included, allows a new request.
        owner.outer.requesting = false;
        owner.outer.loadingDialog.dismissDialog();
        if (code == 2) {
            // 验证码请求超时
            ToastUtil.showToast(owner.outer.getString(R.string.err_net_timeout), owner.outer.mActivity);
        } else {
            // Only state 200 with a non-null result is parsed, and the result is cast to Response;
            // any other state shows the err_vcode_null toast.
            if (code == 200 && result != null) {
                // 响应成功
                Response response = (Response) result;

                if (response.isSuccess()) {
                    // The tips are hidden when a voice code was sent while they were showing, or
                    // whenever the second call link is visible. Example: a voice request with tips
                    // visible switches the screen to the call link.
                    if ((KeyConstants.VerifyCodeType.VOICE.getType().equals(owner.phone)
                            && owner.outer.tipsLayout.getVisibility() == View.VISIBLE) || owner.outer.callText2.getVisibility() == View.VISIBLE) {
                        owner.outer.setTipsVisible(false);
                    }
                    owner.outer.countdownButton.startCountdown();

                    if (response.data != null) {
                    }
                } else {
                    String message = response.message;
                    if (TextUtils.isEmpty(message)) {
                        // A failed response with no message falls back to the generic
                        // unknown-error string.
                        message = owner.outer.getString(R.string.common_unknow_error);
                    }
                    ToastUtil.showToast(message, owner.outer.mActivity);
                }
            } else {
                ToastUtil.showToast(owner.outer.getString(R.string.err_vcode_null), owner.outer.mActivity);
            }
        }

    }
}
