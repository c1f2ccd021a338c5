package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtils;

/**
 * Handles the reply to a trade password change on the UI thread: a successful change is toasted
 * and closes the page; errors are toasted by checkRequestResult.
 */
class ModifyTradePassResultTask extends ContextRunnable {
    final ModifyTradePassActivity activity;
    final int rspCode;
    final Object rspBody;

    ModifyTradePassResultTask(ModifyTradePassActivity activity, Context context, int rspCode, Object rspBody) {
        super(context);
        this.activity = activity;
        this.rspCode = rspCode;
        this.rspBody = rspBody;
    }

    @Override
    public void postRun() {
        // On a false result nothing more happens here and the page stays open.
        if (activity.checkRequestResult(rspCode, rspBody)) {
            // Toasted before finish, using the activity as context.
            ToastUtils.showToast(activity.getString(R.string.deal_password_modify_right_tip), activity);
            activity.finish();
        }
    }
}
