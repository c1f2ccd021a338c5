package com.quatatec.finance.ui.other;

import android.content.DialogInterface;

import com.quatatec.finance.R;

/**
 * Button 2 of the WeChat dialog opens WeChat.
 */
class WxDialogClickListener implements DialogInterface.OnClickListener {
    final MorePageFragment owner;

    WxDialogClickListener(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button id 2 acts. Any other button does nothing here.
        if (which == 2) {
            // The second argument is the text shown when WeChat is not installed.
            owner.openAppByPackage("com.tencent.mm", owner.getString(R.string.about_wx_not_install));
        }
    }
}
