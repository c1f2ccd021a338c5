/*
 * Applies the add-coupon response on the UI thread after closing the loading dialog, and every
 * path finishes the activity. Only an HTTP 200, non-null, successful response with data shows the
 * success toast and sets RESULT_OK with the CouponAddTicket in the AddCouponTicketInfo extra.
 * Every other outcome shows an error toast and leaves the result unset.
 */
package com.quatatec.finance.ui.user.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CouponAddTicket;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class CouponAddResultTask extends ContextRunnable {
    final CouponAddCallback callback;
    final int httpStatus;
    final Object response;

    CouponAddResultTask(CouponAddCallback callback, Context context, int httpStatus, Object response) {
        super(context);
        this.callback = callback;
        this.httpStatus = httpStatus;
        this.response = response;
    }

    @Override
    public void postRun() {
        this.callback.activity.loadingDialog.dismissDialog();
        if (this.httpStatus == 200 && this.response != null) {
            Response genericDataResponse = (Response) this.response;
            if (!genericDataResponse.isSuccess() || genericDataResponse.data == null) {
                // Prefers the server's own message and falls back to the generic request error
                // when that message is empty.
                ToastUtil.showToast(TextUtils.isEmpty(genericDataResponse.message) ? this.callback.activity.getString(R.string.coupon_add_request_error) : genericDataResponse.message, this.callback.activity);
                this.callback.activity.finish();
                return;
            }
            ToastUtil.showToast(this.callback.activity.getString(R.string.coupon_add_request_ok), this.callback.activity);
            Intent intent = new Intent();
            intent.putExtra("AddCouponTicketInfo", (CouponAddTicket) genericDataResponse.data);
            this.callback.activity.setResult(Activity.RESULT_OK, intent);
            this.callback.activity.finish();
            return;
        }
        // Reached for any non-200 status or a null body.
        ToastUtil.showToast(this.callback.activity.getString(R.string.coupon_add_request_error), this.callback.activity);
        this.callback.activity.finish();
    }
}
