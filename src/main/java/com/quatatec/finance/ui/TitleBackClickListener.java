/*
 * Forwards each click to the activity's onClickTitleBack, with the trace engine's enter hook
 * called before and its exit hook after, so the handler runs inside the traced span.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 注册左边返回按钮事件
 */
@NBSInstrumented
class TitleBackClickListener implements View.OnClickListener {

    final XNBaseActivity titleBar;

    TitleBackClickListener(XNBaseActivity titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        titleBar.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }

}
