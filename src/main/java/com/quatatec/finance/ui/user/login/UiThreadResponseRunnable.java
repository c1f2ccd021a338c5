/*
 * Interprets the response on the UI thread after hiding loading. A non-empty message from
 * CommonUtils marks failure, so it is shown as a toast and the dialog is reopened. An empty
 * message marks success, which is reported as RESULT_OK before finishing.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.text.TextUtils;

import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;

class UiThreadResponseRunnable implements Runnable {
    final UiThreadResponseCallback outer;
    final int code;
    final Object data;

    UiThreadResponseRunnable(UiThreadResponseCallback outer, int code, Object data) {
        this.outer = outer;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        outer.owner.hideLoading();
        // Both the status code and the response body are passed in to build the message.
        String msg = CommonUtils.getFormattedTextWithFlag(outer.owner, code, data, false);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
            outer.owner.showDialog();
        } else {
            outer.owner.setResult(Activity.RESULT_OK);
            outer.owner.finish();
        }
    }
}
