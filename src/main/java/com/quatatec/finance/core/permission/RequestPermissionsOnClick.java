package com.quatatec.finance.core.permission;

import android.content.DialogInterface;

/**
 * Positive button of the rationale dialog: asks the system for the permissions.
 */
class RequestPermissionsOnClick implements DialogInterface.OnClickListener {
    final Object object;
    final String[] perms;
    final int requestCode;

    RequestPermissionsOnClick(Object object, String[] perms, int requestCode) {
        this.object = object;
        this.perms = perms;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsUtils.requestPermissionsFor(object, perms, requestCode);
    }
}
