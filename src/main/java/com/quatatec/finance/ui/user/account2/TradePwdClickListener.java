/*
 * Routes clicks on TradePwdActivity's forgot-password and confirm buttons to forgetPassword and
 * submit; any other view id does nothing. The ids are compared against the R class imported from
 * the core.user package.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

/**
 *
 *  按钮点击事件
 */
@NBSInstrumented
class TradePwdClickListener implements View.OnClickListener {

    final TradePwdActivity page;

    TradePwdClickListener(TradePwdActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.deal_pwd_forget) {
            // 忘记密码
            page.forgetPassword();
        } else if (v.getId() == R.id.sure) {
            // 提交
            page.submit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
