/*
 * Its postRun shows a toast with the stored message on the activity's mActivity and registers the
 * RegisterActivity as the toast's listener.
 */
package com.quatatec.finance.ui.user.register;

import android.content.Context;

import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ContextRunnable;

class RegisterToastRunnable extends ContextRunnable {
    final RegisterActivity activity;
    final String message;

    RegisterToastRunnable(RegisterActivity registerActivity, Context context, String str) {
        super(context);
        this.activity = registerActivity;
        this.message = str;
    }

    @Override
    public void postRun() {
        ActivityToast.show(this.activity.mActivity, this.message).addListener(this.activity).display();
    }
}
