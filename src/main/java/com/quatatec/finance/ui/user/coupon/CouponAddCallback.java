/*
 * Receives the add-coupon HTTP response and moves its handling to the activity's UI thread through
 * CouponAddResultTask. Only the status code and parsed body are passed on, since that task
 * dismisses dialogs and finishes the activity.
 */
package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.user.couponAmount.AddCouponActivity;
import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

public class CouponAddCallback implements ResponseCallback {
    final AddCouponActivity activity;

    public CouponAddCallback(AddCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int statusCode, Object jsonObject, int femtocode, Request request, Map<String, String> requestParams) {
        this.activity.runOnUiThread(new CouponAddResultTask(this, this.activity, statusCode, jsonObject));
    }
}
