package com.quatatec.finance.ui.pay.auth;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the SMS code check of AuthPayValidateActivity: on success the card is stored on the
 * user and the page closes with RESULT_OK; a refused code is toasted; a network failure shows the
 * network error dialog. State 4 stays silent.
 */
class ValidateCodeCallback implements ResponseCallback {
    final AuthPayValidateActivity activity;

    ValidateCodeCallback(AuthPayValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           Request request, Map<String, String> headers) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                handle(state, result);
            }
        });
    }

    void handle(int state, Object result) {
        // This is dismissed before anything else, so every outcome, including the silent state 4,
        // clears the dialog.
        activity.dismissLoadingDialog();
        if (state == 4) {
            return;
        }
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (response.isSuccess()) {
                // The card is stored on the user before the page closes.
                activity.updateUserCardInfo();
                activity.finishWithResult();
            } else {
                ToastUtil.showToast(response.message == null
                        ? activity.getString(R.string.err_response_sys) : response.message);
            }
        } else {
            // A non-200 state, or a 200 with a null result, is treated as a network failure. The
            // dialog's button also closes the page with RESULT_OK.
            activity.showNetworkErrorDialog();
        }
    }
}
