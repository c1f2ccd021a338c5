/*
 * Handles clicks in the permission dialog by the which value. One value opens this app's system
 * details settings screen for a result with request code 100 and dismisses the dialog. Another
 * value finishes the activity. Any other value does nothing.
 */
package com.quatatec.finance.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.finance.R;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final MainFragment fragHome;

    PermissionDialogListener(MainFragment fragHome) {
        this.fragHome = fragHome;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 65538) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The URI scheme comes from a string resource, and the app's package name forms the
            // rest of the URI.
            intent.setData(Uri.fromParts(fragHome.getResources().getString(R.string.permission_package_msg),
                    fragHome.getActivity().getPackageName(), null));
            fragHome.startActivityForResult(intent, 100);
            dialog.dismiss();
        } else if (which == 65537) {
            fragHome.getActivity().finish();
        }
    }
}
