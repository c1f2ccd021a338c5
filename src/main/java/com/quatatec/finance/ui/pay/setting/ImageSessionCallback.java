/*
 * Stores the session id handed back by a service call on the image code activity, overwriting any
 * earlier value.
 */
package com.quatatec.finance.ui.pay.setting;

import com.quatatec.finance.core.span.ServiceCallHolder;

/**
 * ImageSession存储回调
 */
class ImageSessionCallback implements ServiceCallHolder.ServiceCallCallback {

    final ImageCodeActivity activity;

    ImageSessionCallback(ImageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCall(String sessionId) {
        activity.imageSessionId = sessionId;
    }
}
