/*
 * Click handler for the service-call dialog: on the dial button it strips dashes from the stored
 * service phone, validates it and opens the dialer with a tel: URI.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

final class DialPhoneClickListener implements DialogInterface.OnClickListener {
    final Context context;

    DialPhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 2 为“拨打”按钮的 id
        if (which == 2) {
            String phone = ServiceCallHelper.servicePhone.replaceAll("-", "");
            // An empty or invalid number is ignored silently.
            if (!TextUtils.isEmpty(phone) && RegexUtils.isPhoneNumber(phone)) {
                String telUri = "tel:" + phone;
                ServiceCallHelper.dialPhone(context, telUri);
            }
        }
    }
}
