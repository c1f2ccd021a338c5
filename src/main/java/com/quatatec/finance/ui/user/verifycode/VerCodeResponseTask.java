package com.quatatec.finance.ui.user.verifycode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.VerCodeResponse;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

/**
 * Handles the result of a verify-code request: it clears the in-flight flag and, only on success,
 * switches the code type, starts the countdown and stores the returned ids.
 */
class VerCodeResponseTask extends ContextRunnable {

    final VerifyCodePresenter.VerifyCodeCallback outer;
    final int codeStatus;
    final Object response;

    VerCodeResponseTask(VerifyCodePresenter.VerifyCodeCallback verifycodecallback, Context context, int i, Object obj1) {
        super(context);
        outer = verifycodecallback;
        codeStatus = i;
        response = obj1;
    }

    @Override
    public void postRun() {
        // The flag is reset and the dialog dismissed before any early return, so every failure
        // path also unblocks a new request.
        outer.presenter.requesting = false;
        outer.presenter.progressDialog.dismiss();
        // Status 2 is reported as a network timeout and is checked before the general non-200
        // case.
        if (codeStatus == 2) {
            ToastUtil.showToast(outer.presenter.getString(R.string.err_net_timeout),
                    outer.presenter.getActivity());
            return;
        }
        if (codeStatus != 200 || response == null) {
            ToastUtil.showToast(outer.presenter.getString(R.string.err_vcode_null),
                    outer.presenter.getActivity());
            return;
        }
        Response response1 = (Response) response;

        // A reply the server marks as failed shows its own message, or a generic error text when
        // that message is empty.
        if (!response1.isSuccess()) {
            ToastUtil.showToast(TextUtils.isEmpty(response1.message) ?
                    outer.presenter.getString(R.string.common_unknow_error) : response1.message, outer.presenter.getActivity());
            return;
        }

        // Only an INVISIBLE container is revealed; a GONE container stays GONE.
        if (outer.presenter.voiceContainer.getVisibility() == View.INVISIBLE) {
            outer.presenter.voiceContainer.setVisibility(View.VISIBLE);
        }

        // The type is applied and recorded before the countdown starts, so
        // VoiceCountdownEndListener reads the type of this request.
        outer.presenter.applyCodeType(outer.codeType);
        outer.presenter.currentCodeType = outer.codeType;
        outer.presenter.countdownButton.startCountdown();

        // With null data the previous txnId and tokens are kept rather than cleared.
        if (response1.data != null) {
            outer.presenter.txnId = ((VerCodeResponse) response1.data).txnId;
            outer.presenter.cpatchaToken = ((VerCodeResponse) response1.data).cpatchaToken;
            outer.presenter.token = ((VerCodeResponse) response1.data).token;
        }
    }
}
