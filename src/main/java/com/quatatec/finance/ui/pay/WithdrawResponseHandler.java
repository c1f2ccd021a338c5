package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the withdraw confirm: on success the balance is lowered and the result page opens with
 * the arrival-time caption from the tip config; a timeout opens the "in process" result, since the
 * withdraw may still go through; MB1002 is a wrong trade password; MF9999 closes the page; other
 * failures are toasted and the page stays for another try.
 */
class WithdrawResponseHandler implements ResponseCallback {

    final WithdrawCommitActivity activity;

    WithdrawResponseHandler(WithdrawCommitActivity activity) {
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
        activity.hideLoading();
        if (state == 2) {
            activity.startSubmitResult(activity.getString(R.string.withdraw_wait_tip), SubmitResultActivity.STATE_WAIT, null, null);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (state == 200 && result != null) {
            Response response = (Response) result;
            if ("MF9999".equals(response.code)) {
                activity.finish();
            } else if ("MB1002".equals(response.code)) {
                ToastUtils.showToast(activity.getString(R.string.err_tranpass_tip), activity);
            } else if (!response.isSuccess()) {
                ToastUtils.showToast(TextUtils.isEmpty(response.message)
                        ? activity.getString(R.string.common_unknow_error) : response.message, activity);
            } else {
                activity.updateBalance();
                XNAppTipConfigBean config = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
                activity.startSubmitResult(activity.getString(R.string.withdraw_success_tip), SubmitResultActivity.STATE_SUCCESS,
                        activity.getString(R.string.withdraw_time_title), config == null ? null : config.withdrawCaption);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            ToastUtils.showToast(activity.getString(R.string.err_net_tip), activity);
        }
    }
}
