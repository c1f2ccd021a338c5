/*
 * A login prompt screen that itself needs no login. The delete image only closes it, and the login
 * button opens the login screen and then closes the prompt.
 */
package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

public class LoginTipActivity extends XNBaseActivity {
    private static final String logTag = LoginTipActivity.class.getSimpleName();

    /**
     * Built once with the activity and returned by createViewCallback on every call, so callers
     * share this one instance.
     */
    private IBaseViewCallback viewCallback = new LoginTipViewCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginTipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @OnClick(R.id.delete_img)
    protected void clickDelete() {
        finish();
    }

    @OnClick(R.id.login_btn)
    protected void clickLogin() {
        LoginActivity.start(this);
        // Finishing after starting the login screen removes the prompt from the back stack, so
        // backing out of login does not land here again.
        finish();
    }
}
