package com.quatatec.finance.ui.pay;

import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to a current-project withdraw: on success the amount is kept for onActivityResult and the
 * result page opens; a timeout opens the "in process" result, since the withdraw may still go
 * through; other failures are toasted.
 */
class WithdrawSubmitCallback implements ResponseCallback {

    final CurrentProjectWithdrawActivity activity;
    final double amount;

    WithdrawSubmitCallback(CurrentProjectWithdrawActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           Request request, Map<String, String> headers) {
        // The answer may arrive on another thread, so it is handled on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(state, result);
            }
        });
    }

    void handle(int state, Object result) {
        // The dialog is dismissed before the finishing check, so it never stays up when the page
        // is already going.
        activity.loadingDialog.dismissDialog();
        // A finishing activity gets no toast and no new page.
        if (activity.isFinishing()) {
            return;
        }
        String title = activity.getString(R.string.current_withdraw_title, activity.productName);
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (!response.isSuccess()) {
                ToastUtil.showToast(TextUtils.isEmpty(response.message)
                        ? activity.getString(R.string.common_unknow_error) : response.message);
            } else {
                // Stored before the result page starts, so onActivityResult for
                // REQUEST_CODE_SUBMIT finds the amount.
                activity.submittedAmount = amount;
                SubmitResultActivity.start(activity, title, activity.getString(R.string.current_withdraw_suc_tip),
                        activity.detailInfo.withdrawSucDateText, SubmitResultActivity.STATE_SUCCESS,
                        null, null, null, null, null, 0, CurrentProjectWithdrawActivity.REQUEST_CODE_SUBMIT);
            }
        } else if (state == 2) {
            // The timeout tip takes productName and an empty second argument. Request code 0 means
            // this page never comes back as a result.
            SubmitResultActivity.start(activity, title,
                    activity.getString(R.string.current_withdraw_fail_network_tip, activity.productName, ""),
                    null, SubmitResultActivity.STATE_WAIT, null, null, null, null, null, 0, 0);
        } else {
            // Any other state shows a tip picked by TextSpanUtils from the state code.
            ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
        }
    }
}
