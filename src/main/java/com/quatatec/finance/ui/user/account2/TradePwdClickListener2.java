/*
 * Click handler for BankDepositActivity's trade password row. It opens the depository bank page
 * through BankUrlRequester with op type changepwd when AccountManager reports a deposit trade
 * password exists, and setpwd otherwise. onClick wraps this work in NBS trace enter and exit
 * calls.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.depository.BankUrlRequester;
import com.quatatec.finance.core.user.AccountManager;

@NBSInstrumented
class TradePwdClickListener2 implements View.OnClickListener {
    final BankDepositActivity activity;

    TradePwdClickListener2(BankDepositActivity activity) {
        this.activity = activity;
    }

    void executeClick(View v) {
        // Views other than v_trade_pwd fall through with no action.
        switch (v.getId()) {
            case R.id.v_trade_pwd:
                // 交易密码
                if (AccountManager.hasDepositTransPassword()) {
                    BankUrlRequester.launchWithOpType(activity.mActivity, "changepwd");
                } else {
                    BankUrlRequester.launchWithOpType(activity.mActivity, "setpwd");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        executeClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
