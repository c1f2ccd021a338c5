/*
 * Click handler for the instructions button. It posts a tag update carrying the tab fragment's
 * TAG, and CouponTabFragment.processConfig responds when the returned config matches that TAG by
 * opening the instructions page.
 */
package com.quatatec.finance.ui.user.coupon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.span.AppTipEvents;

@NBSInstrumented
class UseInstructionClickListener implements android.view.View.OnClickListener {
    final CouponTabFragment fragment;

    UseInstructionClickListener(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AppTipEvents.postTagUpdate(fragment.TAG); // 查看使用说明
        NBSEventTraceEngine.onClickEventExit();
    }
}
