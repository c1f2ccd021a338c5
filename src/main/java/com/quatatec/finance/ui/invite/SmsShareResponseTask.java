/*
 * Processes the share-content reply on the owner's handler. A non-OK status, a null result or an
 * unsuccessful response ends in a toast. From a successful reply, the first entry of type "sms" is
 * texted to the tapped contact and kept as the owner's shareContent, so later taps send without a
 * new request. A reply with no such entry shows a system-error toast.
 */
package com.quatatec.finance.ui.invite;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FinancerShareResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;

class SmsShareResponseTask implements Runnable {
    final SmsShareResponseCallback callback;
    final int statusCode;
    final Object response;

    SmsShareResponseTask(SmsShareResponseCallback callback, int statusCode, Object response) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public void run() {
        // Loading stops before any check, so every outcome, including errors, clears the loading
        // view.
        callback.listener.owner.stopLoading();
        if (statusCode != ResponseCallback.HTTP_OK || response == null) {
            ToastUtil.showToast(callback.listener.owner.getString(R.string.err_loading_retry_tip));
            return;
        }
        Response<FinancerShareResponse> financerShare = (Response<FinancerShareResponse>) response;
        if (!financerShare.isSuccess()) {
            // The server's message is shown when present; a null message falls back to the generic
            // system-error text.
            ToastUtil.showToast(financerShare.message != null ? financerShare.message : callback.listener.owner.getString(R.string.err_response_sys));
            return;
        }
        ArrayList<FinancerShareResponse.FinancerShareBean> list = null;
        if (financerShare.data != null) {
            list = financerShare.data.list;
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FinancerShareResponse.FinancerShareBean item = list.get(i);
                // Comparing from the literal side keeps a null type from throwing, and returning
                // here means only the first "sms" entry is used.
                if ("sms".equals(item.type)) {
                    String content = item.content;
                    DeviceManager.sendSms(callback.listener.owner, callback.contact.phone, content);
                    callback.listener.owner.shareContent = content;
                    return;
                }
            }
        }
        ToastUtil.showToast(callback.listener.owner.getString(R.string.err_response_sys));
    }
}
