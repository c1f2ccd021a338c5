/*
 * Routes clicks on the bind-card form to activity actions by view id. The agreement link, the bank
 * field or bank info layout, the supported-bank list, the phone tip icon and the submit button
 * each map to one action. Any other id falls through with no action but still gets the trace enter
 * and exit pair.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

/**
 * 绑卡--点击响应
 */
@NBSInstrumented
class AuthClickListener implements View.OnClickListener {

    final BankCardAuthActivity activity;

    AuthClickListener(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_user_agreement) { //用户协议
            activity.openAgreement();
        } else if (v.getId() == R.id
                .tv_open_account_bank || v.getId() == R.id.layout_bank_info) { //开户银行
            activity.openBankPicker();
        } else if (v.getId() == R.id.tv_support_bank) { //支持银行列表
            activity.openBankPickerDefault();
        } else if (v.getId() == R.id.image_bank_phone_num_tip) { //银行预留手机号码提示
            activity.showPhoneTipDialog();
        }else if (v.getId() == R.id.btn_submit) { //提交
            activity.submitForm();
        }
        // Exit is reached for every id, matched or not, so each enter call is paired.
        NBSEventTraceEngine.onClickEventExit();
    }
}
