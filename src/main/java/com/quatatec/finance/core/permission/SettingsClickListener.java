package com.quatatec.finance.core.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings; the result comes back with
 * PermissionsUtils.REQUEST_CODE_SETTINGS.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Object activatedObject;

    SettingsClickListener(Activity activity, Object activatedObject) {
        this.activity = activity;
        this.activatedObject = activatedObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        PermissionsUtils.startActivityForResultFor(activatedObject, intent);
    }
}
