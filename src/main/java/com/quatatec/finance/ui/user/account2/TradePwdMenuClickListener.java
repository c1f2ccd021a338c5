/*
 * Forwards clicks on TradePwdManageActivity's fund and current/regular items to onMenuItemClick,
 * traced by NBSEventTraceEngine enter and exit calls. Both cases call the same method, which then
 * decides per id.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

/**
 * 菜单点击事件处理器
 */
@NBSInstrumented
class TradePwdMenuClickListener implements View.OnClickListener {

    final TradePwdManageActivity page;

    TradePwdMenuClickListener(TradePwdManageActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Filtering by id here means only these two ids ever reach onMenuItemClick; any other id
        // is ignored.
        switch (v.getId()) {
            // 基金交易密码
            case R.id.v_fund:
                page.onMenuItemClick(v);
                break;
            // 定期理财
            case R.id.v_current_regular:
                page.onMenuItemClick(v);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
