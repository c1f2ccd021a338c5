/*
 * Shows a non-cancelable dialog saying the session token is no longer valid, using the message
 * passed to start or a default string when that message is empty. Both buttons only finish the
 * screen, and all follow-up work runs in onDestroy: it returns to the home page, starts
 * MainActivity, logs the account out and, only if the login button was chosen, opens
 * LoginActivity.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.dialog.CommonDialog;

/**
 * 自动前，检测到token过期
 *
 */
public class TokenInvalidActivity extends XNBaseActivity {
    private static final String PARAM_MSG = "paramMsg";

    /**
     * From a non-Activity context the intent needs NEW_TASK, and CLEAR_TOP brings an existing
     * instance forward by closing the screens above it.
     */
    public static void start(Context context,String msg) {
        Intent intent = new Intent(context, TokenInvalidActivity.class);
        intent.putExtra(PARAM_MSG, msg);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private Dialog dialog;
    private String message;
    /**
     * Set only by the positive button and read in onDestroy to decide whether LoginActivity opens
     * after logout.
     */
    boolean returnToLogin = false;
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    returnToLogin = true;
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getIntent().getStringExtra(PARAM_MSG);
        showDialog();
        Logger.info(simpleName,"onCreate");
    }

    private void showDialog() {
        // The button ids are the DialogInterface constants, so dialogClickListener can switch on
        // which: the first button cancels, and the second, labelled login, sets returnToLogin.
        dialog = new CommonDialog.DialogBuilder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtn2(getString(R.string.login_btn_login))
                .setBtnId1(DialogInterface.BUTTON_NEGATIVE)
                .setBtnId2(DialogInterface.BUTTON_POSITIVE)
                .setMsg(TextUtils.isEmpty(message) ? getString(R.string.auto_token_invalid) : message)
                .setCancelable(false)
                .setCloseOnTouchOutside(false)
                .setOnClickListener(dialogClickListener)
                .show(this);
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Whichever way the screen closes, this sends event 100, opens MainActivity and logs out the
        // invalid account.
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
        // Because this runs in onDestroy, the screen being destroyed for any reason, not only by a
        // button, brings the home page, MainActivity and logout.
        TransitionHelper.showModulePage(PageRegistry.PAGE_HOME, false);
        MainActivity.startMeWithFlags(this, true);
        AccountManager.getInstance().logout(null);
        if (returnToLogin) {
            // The context is this activity, so LoginActivity.start adds no NEW_TASK flag.
            LoginActivity.start(this);
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }
}
