/*
 * Handles the outcome of a request to send a verification code, using the result code and payload
 * passed in by the fragment's SendCallback. postRun first clears the loading state and dismisses
 * the dialog. It then shows a timeout toast, or handles an HTTP OK response with a body, or shows
 * a generic error toast for anything else.
 */
package com.quatatec.finance.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XnFixVerCodeResponse;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 获取数据结果
 */
class VerifyCodeResultTask extends ContextRunnable {
    final VerifyCodeFragment.SendCallback owner;
    final int resultCode;
    final Object result;

    VerifyCodeResultTask(VerifyCodeFragment.SendCallback owner, Context context, int resultCode, Object result) {
        super(context);
        this.owner = owner;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void postRun() {
        // Runs before any branch, so every outcome resets the loading state.
        owner.fragment.loading = false;
        owner.fragment.loadingDialog.dismiss();
        //超时
        if (resultCode == RequestDispatcher.STATE_TIMEOUT) {
            Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.err_net_timeout), Toast.LENGTH_SHORT).show();
            //成功结果
        } else if (resultCode == ResponseCallback.HTTP_OK && result != null) {
            // The payload is assumed to be a Response. For a failed response, an empty message
            // falls back to the generic unknown-error string.
            Response response = (Response) result;
            if (!response.isSuccess()) {
                String errMsg = TextUtils.isEmpty(response.message) ? owner.fragment.getString(R.string.common_unknow_error) : response.message;
                Toast.makeText(owner.fragment.getActivity(), errMsg,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Only an INVISIBLE container is revealed. A GONE container stays gone.
                if (owner.fragment.tipContainer.getVisibility() == View.INVISIBLE) {
                    owner.fragment.tipContainer.setVisibility(View.VISIBLE);
                }
                owner.fragment.onVerifyCodeSent(owner.codeType);
                // CountdownEndListener checks this stored type when the countdown ends.
                owner.fragment.currentCodeType = owner.codeType;
                owner.fragment.countdownButton.startCountdown();
                // With no data, the earlier txnId and tokens are kept.
                if (response.data != null) {
                    owner.fragment.txnId = ((XnFixVerCodeResponse) response.data).txnId;
                    owner.fragment.captchaToken = ((XnFixVerCodeResponse) response.data).cpatchaToken;
                    owner.fragment.token = ((XnFixVerCodeResponse) response.data).token;
                }
            }
        } else {
            Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.err_vcode_null), Toast.LENGTH_SHORT).show();
        }
    }
}
