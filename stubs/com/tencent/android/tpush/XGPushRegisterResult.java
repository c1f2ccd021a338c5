// Stand-in for the Tencent (Xinge) push SDK (not served): the result of a registration.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(Intent intent) {
        token = intent.getStringExtra(XGPushManager.EXTRA_TOKEN);
    }

    public String getToken() {
        return token;
    }
}
