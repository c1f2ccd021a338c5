/*
 * Receives the SMS code reply and posts a VcodeResponseTask on the launcher's handler. Only the
 * result code and data are passed on; the URL, headers and request object are dropped.
 */
package com.quatatec.finance.ui.pay.setting;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 验证码响应
 */
class VcodeResponseCallback implements ResponseCallback {

    final MobileSettingLauncher activity;

    VcodeResponseCallback(MobileSettingLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String requestUrl, int resultCode, Object data,
                           int positionInArray, Request HttpRequest, Map<String,
            String> requestHeaders) {
        activity.handler.post(new VcodeResponseTask(this, activity, resultCode, data));
    }
}
