/*
 * Ends the recharge screen after a success broadcast. postRun hands the broadcast's intent back as
 * a RESULT_OK result and then finishes the activity.
 */
package com.quatatec.finance.ui.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.utils.ContextRunnable;

class SetResultAndFinishTask extends ContextRunnable {
    final DepositRechargeActivity owner;
    final Intent intent;

    SetResultAndFinishTask(DepositRechargeActivity owner, Context context, Intent intent) {
        super(context);
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void postRun() {
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
}
