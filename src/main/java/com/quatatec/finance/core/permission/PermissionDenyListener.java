package com.quatatec.finance.core.permission;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Negative button of the rationale dialog: the caller gets all the permissions as denied.
 */
class PermissionDenyListener implements DialogInterface.OnClickListener {
    final Object object;
    final int requestCode;
    final String[] perms;

    PermissionDenyListener(Object object, int requestCode, String[] perms) {
        this.object = object;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (object instanceof PermissionsUtils.PermissionCallbacks) {
            ((PermissionsUtils.PermissionCallbacks) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
        }
    }
}
