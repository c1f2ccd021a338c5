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
 * Answer to the monthly invest submit: on success the balance is lowered, the invest broadcast is
 * sent and the result page opens; a timeout opens the "in process" result, since the purchase may
 * still go through; other failures are toasted.
 */
class InvestApiCallback implements ResponseCallback {

    final MonthlyProjectInvestActivity activity;
    /**
     * The amount sent with the request. The success path uses it, not the current input.
     */
    final double amount;

    InvestApiCallback(MonthlyProjectInvestActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onResponse(String url, final int state, final Object result, int mode,
                           Request request, Map<String, String> headers) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(state, result);
            }
        });
    }

    void handle(int state, Object result) {
        // The loading dialog closes before the finishing check, so it is dismissed even when the
        // page is closing.
        activity.loadingHelper.dismissDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (!response.isSuccess()) {
                // An empty or null server message falls back to the generic unknown-error text.
                ToastUtil.showToast(TextUtils.isEmpty(response.message)
                        ? activity.getString(R.string.common_unknow_error) : response.message);
            } else {
                // Order: the amount is stored, the balance lowered and the broadcast sent before
                // the result page opens.
                activity.submitAmount = amount;
                activity.deductAvailableBalance(amount);
                activity.sendInvestBroadcast(amount);
                activity.showInvestResult(amount);
            }
        } else if (state == 2) {
            // Opens the wait-state result page instead of a failure toast, since the purchase may
            // still go through.
            SubmitResultActivity.start(activity, activity.getString(R.string.current_invest_title, activity.productName),
                    activity.getString(R.string.current_invest_fail_network_tip, activity.productName, ""),
                    null, SubmitResultActivity.STATE_WAIT, null, null, null, null, null, 0, 0);
        } else {
            // Every remaining state is turned into text by getErrorTip.
            ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
        }
    }
}
