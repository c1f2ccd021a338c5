package com.quatatec.finance.ui.pay;

import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 取回提交结果：成功后打开结果页，页面返回时结束本页
 */
class WithdrawApiCallback implements ResponseCallback {

    final MonthlyProjectWithdrawActivity activity;
    final double amount;

    WithdrawApiCallback(MonthlyProjectWithdrawActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onResponse(String requestUrl, final int resultCode, final Object data, int positionInArray,
                           Request request, Map<String, String> responseHeaders) {
        activity.runOnUiThread(new ContextRunnable(activity) {
            @Override
            public void postRun() {
                // The loading dialog is dismissed first, so every branch ends it, including the
                // early return.
                activity.loadingHelper.dismissDialog();
                String title = activity.getString(R.string.current_withdraw_title, activity.productName);
                if (resultCode == 200 && data != null) {
                    Response response = (Response) data;
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(TextUtils.isEmpty(response.message)
                                ? activity.getString(R.string.common_unknow_error) : response.message, activity);
                        return;
                    }
                    // The amount is stored before the result page starts, so it is already set
                    // when REQUEST_CODE comes back.
                    activity.submitAmount = amount;
                    // Success uses REQUEST_CODE. The timeout page passes 0, so only success comes
                    // back to onActivityResult.
                    SubmitResultActivity.start(activity, title,
                            activity.getString(R.string.current_withdraw_suc_tip), activity.resultDateTip,
                            0, null, null, null, null, null, 0, MonthlyProjectWithdrawActivity.REQUEST_CODE);
                } else if (resultCode == 2 && !TextUtils.isEmpty(activity.extraInfo)) {
                    // A timed-out submit may still go through: the delay tip says so.
                    SubmitResultActivity.start(activity, title, activity.extraInfo, null,
                            2, null, null, null, null, null, 0, 0);
                } else {
                    // This is reached by other codes, and also by a timeout while extraInfo is
                    // still empty, for example before the tip config has loaded.
                    ToastUtil.showToast(activity.getString(R.string.err_net_tip), activity);
                }
            }
        });
    }
}
