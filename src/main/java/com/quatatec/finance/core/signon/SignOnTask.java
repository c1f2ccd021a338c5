/*
 * Handles one sign-on response on the controller's handler thread. It first hides the loading
 * dialog and clears the controller's requesting flag so a new sign-on can start. It then sorts the
 * result into exactly one notify call. An HTTP 200 with a body is read as Response<SignOnResult>,
 * and anything else is reported as a network error.
 */
package com.quatatec.finance.core.signon;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SignOnResult;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.SignInDialog;

class SignOnTask extends ContextRunnable {

    final int code;

    final Object body;

    final Request request;

    final SignOnController controller;

    SignOnTask(SignOnResponseHandler handler, Context context, int code,
            Object body, Request request) {
        super(context);
        controller = handler.controller;
        this.code = code;
        this.body = body;
        this.request = request;
    }

    @Override
    public void postRun() {
        controller.hideLoading();
        controller.requesting = false;
        if (code == 200 && body != null) {
            @SuppressWarnings("unchecked")
            Response<SignOnResult> response = (Response<SignOnResult>) body;
            // The MB6500 code is checked before isSuccess and goes to the sign-error callback.
            // equals is called on response.code, so a parsed response is expected to carry a
            // non-null code.
            if (response.code.equals("MB6500")) {
                // A null or empty server message is replaced by the generic discover_err_data
                // string; the failure branch below does the same.
                String errorStr = TextUtils.isEmpty(response.message) ? controller.activity
                        .getString(R.string.discover_err_data) : response.message;
                controller.notifySignError(request, errorStr);
            } else if (response.isSuccess() && response.data != null) {
                SignOnResult result = response.data;
                // 弹签到分数框
                SignInDialog dlg = new SignInDialog(controller.activity, result);
                // The points dialog is shown before listeners are told, and each PointsListener
                // gets true plus the new total; for example, myPoints 120 arrives as
                // onPointsUpdated(true, 120).
                dlg.show();
                controller.notifySuccess(true, result.myPoints);
            } else {
                String errorStr = TextUtils.isEmpty(response.message) ? controller.activity
                        .getString(R.string.discover_err_data) : response.message;
                controller.notifyFail(request, errorStr);
            }
        } else {
            // A non-200 code or a missing body always reaches onNetError. The text is
            // network_disable_tip when there is no connection and discover_err_data when the
            // device is connected.
            if (!NetworkUtils.isNetworkConnected(controller.activity)) {
                controller.notifyNetError(request,
                        controller.activity.getString(R.string.network_disable_tip));
            } else {
                controller.notifyNetError(request,
                        controller.activity.getString(R.string.discover_err_data));
            }
        }
    }

}
