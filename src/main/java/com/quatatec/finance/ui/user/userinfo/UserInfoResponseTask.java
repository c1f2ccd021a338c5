package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtils;

/**
 * Handles the user info reply on the handler's thread: the new info reaches the page through its
 * user info listener; a failure is toasted.
 */
class UserInfoResponseTask extends ContextRunnable {
    final UserInfoActivity activity;
    final int resultCode;
    final Object body;

    UserInfoResponseTask(UserInfoActivity activity, Context context, int resultCode, Object body) {
        super(context);
        this.activity = activity;
        this.resultCode = resultCode;
        this.body = body;
    }

    @Override
    public void postRun() {
        // The content is shown whatever the result, so the page never stays on its loading state.
        activity.getContentDelegate().showContent();
        // A successful reply shows nothing here. A 200 with no body falls through to the load
        // error tip for code 200.
        if (resultCode == 200 && body != null) {
            if (!((Response) body).isSuccess()) {
                ToastUtils.showToast(activity.getString(R.string.err_loading_tip), activity);
            }
        } else {
            ToastUtils.showToast(TextSpanUtils.getLoadErrorTip(resultCode), activity);
        }
    }
}
