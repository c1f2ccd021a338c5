package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;

import com.quatatec.finance.R;

/**
 * Stores the user's choice on the host and always finishes it.
 */
class DialogButtonClickListener implements DialogInterface.OnClickListener {

    final SimpleDialogHost host;

    DialogButtonClickListener(SimpleDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is compared to string resource ids; any other value leaves loginConfirmed as it
        // was.
        if (which == R.string.common_cancel) {
            host.loginConfirmed = false;
        } else if (which == R.string.login_btn_login) {
            host.loginConfirmed = true;
        }
        host.finish();
    }

}
