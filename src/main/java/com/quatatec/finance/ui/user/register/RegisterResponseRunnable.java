/*
 * Handles, on the handler, the response to a request made from UserNavigator. It first clears the
 * requesting flag and dismisses the progress dialog. It then picks one of four outcomes from the
 * status code and the Response contents.
 */
package com.quatatec.finance.ui.user.register;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ContextRunnable;

class RegisterResponseRunnable extends ContextRunnable {
    final RegisterResponseCallback callback;
    final Object data;
    final int statusCode;

    RegisterResponseRunnable(RegisterResponseCallback registerResponseCallback, Context context, int i, Object obj) {
        super(context);
        this.callback = registerResponseCallback;
        this.statusCode = i;
        this.data = obj;
    }

    @Override
    public void postRun() {
        // Clearing isRequesting first means every outcome below lets the user submit again.
        callback.navigator.isRequesting = false;
        callback.navigator.progressDialog.dismiss();
        String str;
        // Only status 200 with non-null data reaches the Response branches; anything else, such as
        // 500 or a null body, shows the verification-code error toast.
        if (this.statusCode != 2 && this.statusCode == 200 && this.data != null) {
            Response response = (Response) this.data;
            // MB1013 is tested before isSuccess, so that code always goes to showCodeMessage.
            if ("MB1013".equals(response.code)) {
                callback.navigator.showCodeMessage(response.message);
            } else if (response.isSuccess()) {
                // On success, the normalized phone text and the raw password text go to
                // RegisterActivity.start with a final argument of 0.
                RegisterActivity.start(callback.navigator, callback.navigator.normalizePhone(callback.navigator.phoneInput.getText().toString()), callback.navigator.passwordInput.getText().toString(), 0);
            } else {
                // An empty server message falls back to the unknown-error string.
                str = TextUtils.isEmpty(response.message) ? callback.navigator.getString(R.string.common_unknow_error) : response.message;
                ActivityToast.show(callback.navigator.mActivity, str).addListener(callback.navigator).display();
            }
        } else {
            str = callback.navigator.getString(R.string.register_verification_code_error);
            ActivityToast.show(callback.navigator.mActivity, str).addListener(callback.navigator).display();
        }
    }
}
