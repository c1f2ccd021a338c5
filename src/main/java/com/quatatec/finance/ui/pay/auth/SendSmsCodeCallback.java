package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to a new SMS code request of AuthPayValidateActivity: on success the new authId replaces
 * the old one and the countdown starts again; failures are toasted. State 4 stays silent.
 */
class SendSmsCodeCallback implements ResponseCallback {
    final AuthPayValidateActivity activity;

    SendSmsCodeCallback(AuthPayValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           Request request, Map<String, String> headers) {
        // handle updates views and the activity's fields, so it runs through the activity's
        // handler rather than directly in onResponse.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                handle(state, result);
            }
        });
    }

    /**
     * The loading dialog is dismissed on every path, including the silent state 4.
     */
    void handle(int state, Object result) {
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (response.isSuccess()) {
                activity.authId = ((PayAuthResponse) response.data).authId;
                activity.mTvSendSmsTip.setVisibility(View.VISIBLE);
                // Started while the loading dialog still shows, so the countdown's start listener
                // sends no second request.
                activity.mCountdownBtn.startCountdown();
            } else {
                // A refusal without a message falls back to the generic system error text.
                ToastUtil.showToast(response.message == null
                        ? activity.getString(R.string.err_response_sys) : response.message);
            }
        } else if (state != 4) {
            // Any other non-200 state, or a 200 with a null result, gets a toast. The text depends
            // on whether the device is online.
            ToastUtil.showToast(activity.getString(NetworkUtils.isNetworkConnected(activity)
                    ? R.string.auth_pay_tip_getting_sms_code_error : R.string.err_net_tip));
        }
        activity.dismissLoadingDialog();
    }
}
