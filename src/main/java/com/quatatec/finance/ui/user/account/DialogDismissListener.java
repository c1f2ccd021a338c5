package com.quatatec.finance.ui.user.account;

import android.content.DialogInterface;

/**
 * 提示框的确认监听器
 *
 * Closes the info dialog, which is built with auto-dismiss turned off.
 */
class DialogDismissListener implements DialogInterface.OnClickListener{

    /** 容器 **/
    final AmountAdapter adapter;

    /**
     * The adapter is kept but the click handler never uses it.
     */
    DialogDismissListener(AmountAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
