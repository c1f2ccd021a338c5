package com.quatatec.finance.ui.invest.general;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.pay.auth.BankCardAuthActivity;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * Asks a user without real-name verification to verify first; the confirm button opens the
 * real-name and bank card flow.
 */
public class RealNameGuide {
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_VERIFY = 2;

    public static void show(final Activity activity) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setTitle(activity.getString(R.string.real_name_guide_title))
                .setMsg(activity.getString(R.string.real_name_guide_msg))
                .setBtn1(activity.getString(R.string.common_cancel))
                .setBtnId1(BUTTON_CANCEL)
                .setBtn2(activity.getString(R.string.real_name_guide_verify))
                .setBtnId2(BUTTON_VERIFY)
                .setCancelable(true);
        builder.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == BUTTON_VERIFY) {
                    BankCardAuthActivity.start(activity, "XN");
                }
            }
        });
        DialogHelper.showDialog(activity, builder);
    }
}
