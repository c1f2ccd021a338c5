/*
 * When the bound view is clicked, shows a message dialog with one button, built from the form's
 * strings; button clicks go to a new DialogButtonListener of the form.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.Gravity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * 查看转让账面值的相关说明
 * 
 *
 */
@NBSInstrumented
class UserValueHelpListener implements View.OnClickListener{

    final CommonTransferPayActivity form;

    UserValueHelpListener(CommonTransferPayActivity form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
        dialogBuilder.setAutoDismiss(true).setBtnId1(1)
                .setBtn1(form.getString(R.string.common_kown))
                .setMsg(form.getString(R.string.transfer_user_value_des))
                .setMsgGravity(1)
                .setOnClickListener(form.new DialogButtonListener());
        
        // Replaces the earlier setMsgGravity(1), so the message is laid out with Gravity.START.
        dialogBuilder.setMsgGravity(Gravity.START);
        DialogHelper.showDialog(form, dialogBuilder);
        NBSEventTraceEngine.onClickEventExit();
    }

}
