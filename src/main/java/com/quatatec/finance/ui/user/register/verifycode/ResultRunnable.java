package com.quatatec.finance.ui.user.register.verifycode;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.VerCodeResponse;
import com.quatatec.finance.utils.ToastUtils;

/**
 * Handles the reply to a code request on the UI thread: clears the request guard and the loading
 * dialog, and on success starts the countdown and shows the hint for the requested type; failures
 * are toasted (2 timeout, other non-200 or no body: no code).
 */
class ResultRunnable extends com.quatatec.finance.utils.ContextRunnable {
    final VerifyCodeFragment.ResultCallback callback;
    final int code;
    final Object response;

    ResultRunnable(VerifyCodeFragment.ResultCallback callback, Context context, int code, Object response) {
        super(context);
        this.callback = callback;
        this.code = code;
        this.response = response;
    }

    @Override
    public void postRun() {
        VerifyCodeFragment fragment = callback.fragment();
        // The guard and the dialog are cleared before any outcome check, so every return path
        // leaves the screen ready for another request.
        fragment.requesting = false;
        fragment.loadingDialog.dismissDialog();
        // Checked before the 200 test; otherwise a timeout would show the no-code message instead.
        if (code == 2) {
            ToastUtils.showToast(fragment.getString(R.string.err_net_timeout), fragment.getActivity());
            return;
        }
        if (code != 200 || response == null) {
            ToastUtils.showToast(fragment.getString(R.string.err_vcode_null), fragment.getActivity());
            return;
        }
        Response rsp = (Response) response;
        if (!rsp.isSuccess()) {
            ToastUtils.showToast(TextUtils.isEmpty(rsp.message)
                    ? fragment.getString(R.string.common_unknow_error) : rsp.message, fragment.getActivity());
            return;
        }
        // The type is stored and shown only on success, so a failed voice request leaves the SMS
        // hint in place.
        fragment.verifyType = callback.verifyType;
        fragment.switchVerifyType(callback.verifyType);
        fragment.mCountDownBtn.startCountdown();
        // Without a VerCodeResponse body, the previous orderNo stays.
        if (rsp.data instanceof VerCodeResponse) {
            fragment.orderNo = ((VerCodeResponse) rsp.data).txnId;
        }
    }
}
