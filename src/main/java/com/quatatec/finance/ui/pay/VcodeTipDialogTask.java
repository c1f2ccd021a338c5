package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.widget.dialog.DialogHelper;

class VcodeTipDialogTask extends ContextRunnable {
    final VcodeTipTask task;
    final String tipText;

    VcodeTipDialogTask(VcodeTipTask task, Context context, String tipText) {
        super(context);
        this.task = task;
        this.tipText = tipText;
    }

    @Override
    public void postRun() {
        ((DialogHelper.Builder) ((DialogHelper.Builder) new DialogHelper.Builder().setBtn1(this.task.owner.getString(R.string.i_know)).setBtnId1(0).setBtn2(this.task.owner.getString(R.string.update_auth_phone)).setBtnId2(1).setMsg(this.tipText)).setOnClickListener(new VcodeTipDialogClickListener(this)).setAutoDismiss(true)).show(this.task.owner);
    }
}
