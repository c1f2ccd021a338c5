/*
 * Handles the buttons of a permission dialog: one opens the system app-details settings page for
 * this package, the other hands control to the navigator's negative handler.
 */
package com.quatatec.finance.ui.user.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.finance.core.user.R;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    final LoginNavigator activity;

    PermissionSettingsClickListener(LoginNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Buttons are told apart by the literal values 65537 and 65538; any other which value is
        // ignored and nothing dismisses the dialog here.
        if (which == 65537) {
            // 设置
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            String scheme = activity.getResources().getString(R.string.permission_package_msg);
            // The URI is built from a scheme read from a string resource plus the package name;
            // request code 4 routes the settings screen's result back to the navigator's
            // onActivityResult.
            Uri uri = Uri.fromParts(scheme, activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 4);
        } else if (which == 65538) {
            activity.onPermissionDialogNegative();
        }
    }
}
