/*
 * One click listener is shared by four views of PayAuthActivity, and it picks the action by view
 * id: the agreement text, the bank card type, the phone tip icon or the submit button.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

@NBSInstrumented
class AuthPayClickListener2 implements View.OnClickListener {
    final PayAuthActivity activity;

    AuthPayClickListener2(final PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Ids other than these four fall through and do nothing, but the exit trace call below
        // still runs.
        if (view.getId() == R.id.tv_user_agreement) {
            activity.openAgreement();
        }else if (view.getId() == R.id.dual_bank_card_type){
            activity.jumpToBankSelect();
        }else if (view.getId() == R.id.image_bank_phone_num_tip){
            activity.showPhoneTipDialog();
        }else if (view.getId() == R.id.btn_submit){
            activity.submit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
