/*
 * Turns the account-check result into UI on the main thread. Loading is hidden first. A null
 * result or any unsuccessful response then shows the generic failure toast, while a successful one
 * sets RESULT_OK and closes the activity.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;

class CheckAccountResultRunnable implements Runnable {
    final CheckAccountResponseCallback outer;
    final Object data;

    CheckAccountResultRunnable(CheckAccountResponseCallback outer, Object data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        outer.owner.hideLoading();
        if (data == null) {
            outer.owner.showToast(R.string.gesture_check_fail);
        } else {
            // A non-null result is assumed to be a Response.
            Response response = (Response) data;
            // The "MB1001" code is tested before isSuccess, so that code always gets the
            // password-failure toast instead of the generic one.
            if (response.code.equals("MB1001")) {
                outer.owner.showToast(R.string.gesture_check_psw_fail);
            } else if (response.isSuccess()) {
                outer.owner.setResult(Activity.RESULT_OK);
                outer.owner.finish();
            } else {
                outer.owner.showToast(R.string.gesture_check_fail);
            }
        }
    }
}
