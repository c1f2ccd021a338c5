/*
 * Applies the booking reply to VipBookActivity on the UI thread: a failure shows a message and
 * restores the form, and a success replaces the form with a confirmation image and hides the
 * keyboard.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ToastUtil;

class VipBookResponseRunnable implements Runnable {
    final VipBookRequestCallback requestCallback;
    final Object response;

    VipBookResponseRunnable(VipBookRequestCallback requestCallback, Object response) {
        this.requestCallback = requestCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // Nothing is done once the activity is finishing, so no view is touched after the page
        // starts closing.
        if (requestCallback.activity.isFinishing()) {
            return;
        }
        // A null response means the request failed, and the generic failure text is shown.
        if (response == null) {
            ToastUtil.showToast(requestCallback.activity.getString(R.string.VBA_request_fail));
            requestCallback.activity.hideLoading();
            return;
        }
        // Any non-null response is cast to Response; if it is not a success, its own message is
        // shown.
        Response res = (Response) response;
        if (!res.isSuccess()) {
            ToastUtil.showToast(res.message);
            requestCallback.activity.submitButton.setEnabled(true);
            requestCallback.activity.hideLoading();
            return;
        }
        int animTime = 500;
        // The form fades over 500 ms, and okImage is set to alpha 0 before its own 500 ms fade-in
        // so it does not appear at full opacity first.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestCallback.activity.formLayout).alpha(0F).setDuration(animTime).start();
        requestCallback.activity.okImage.setVisibility(View.VISIBLE);
        com.nineoldandroids.view.ViewHelper.setAlpha(requestCallback.activity.okImage, 0);
        requestCallback.activity.formLayout.setVisibility(View.GONE);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestCallback.activity.okImage).alpha(1F).setDuration(animTime).start();

        // The keyboard is hidden for the windows of both inputs.
        InputMethodManager imm = ((InputMethodManager) requestCallback.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(requestCallback.activity.moneyInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(requestCallback.activity.nameInput.getWindowToken(), 0);
    }
}
