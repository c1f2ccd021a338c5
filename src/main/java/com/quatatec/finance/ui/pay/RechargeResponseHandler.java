package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the recharge confirm: on success the balance is raised and the result page opens; a
 * timeout opens the "in process" result, since the recharge may still go through; other failures
 * are toasted and the page stays for another try.
 */
class RechargeResponseHandler implements ResponseCallback {

    final RechargeCommitActivity activity;

    RechargeResponseHandler(RechargeCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           Request request, Map<String, String> headers) {
        // The answer is handed to the activity's handler, so hiding the loader and opening screens
        // run on that handler's thread, not on the callback's.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                handle(state, result);
            }
        });
    }

    void handle(int state, Object result) {
        activity.hideLoading();
        // A timeout still ends the page with RESULT_OK, since the recharge may have gone through
        // and the caller should refresh.
        if (state == 2) {
            activity.startSubmitResult(activity.getString(R.string.recharge_wait_tip), SubmitResultActivity.STATE_WAIT);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (state == 200 && result != null) {
            Response response = (Response) result;
            if (response.isSuccess()) {
                activity.updateBalance();
                activity.startSubmitResult(activity.getString(R.string.recharge_success_tip), SubmitResultActivity.STATE_SUCCESS);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // An empty server message is replaced by the generic error text.
                ToastUtils.showToast(TextUtils.isEmpty(response.message)
                        ? activity.getString(R.string.common_unknow_error) : response.message, activity);
            }
        } else {
            ToastUtils.showToast(activity.getString(R.string.err_net_tip), activity);
        }
    }
}
