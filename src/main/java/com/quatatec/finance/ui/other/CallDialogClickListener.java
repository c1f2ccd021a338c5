package com.quatatec.finance.ui.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quatatec.finance.utils.RegexUtils;

/**
 * Button 2 of the call dialog opens the dialer with the service phone; dashes are dropped first.
 */
class CallDialogClickListener implements DialogInterface.OnClickListener {
    final MorePageFragment owner;

    CallDialogClickListener(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button 2 dials. Other buttons do nothing here.
        if (which == 2) {
            // Example: 400-123-4567 becomes 4001234567 before the check. LoadCallInfoTask shows
            // this dialog only with a non-empty phone.
            String phone = owner.servicePhone.replaceAll("-", "");
            // A number that fails the phone check opens nothing.
            if (!TextUtils.isEmpty(phone) && RegexUtils.isPhoneNumber(phone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + phone));
                owner.startActivity(intent);
            }
        }
    }
}
