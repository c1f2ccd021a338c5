package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

import com.quatatec.finance.R;

/**
 * Stores the user's choice on the host and always finishes it.
 */
class DialogButtonClickListener implements DialogInterface.OnClickListener {

    final TokenInvalidActivity host;

    DialogButtonClickListener(TokenInvalidActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is compared to string resource ids; any other value leaves returnToLogin as it
        // was.
        if (which == R.string.common_cancel) {
            host.returnToLogin = false;
        } else if (which == R.string.login_btn_login) {
            host.returnToLogin = true;
        }
        host.finish();
    }

}
