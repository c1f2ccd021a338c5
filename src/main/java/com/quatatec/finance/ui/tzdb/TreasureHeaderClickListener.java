package com.quatatec.finance.ui.tzdb;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.awards.DuobaoDetailNavigator;
import com.quatatec.finance.utils.StringUtils;

/**
 * Opens the current round that the list's header tells of, once a response has given its id.
 */
@NBSInstrumented
class TreasureHeaderClickListener implements View.OnClickListener {
    final UserInvestTreasureFragment fragment;

    TreasureHeaderClickListener(UserInvestTreasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (!StringUtils.isBlank(fragment.currentTzdbId)) {
            // The click is recorded only when a round is actually opened. Taps before a response
            // set currentTzdbId count nothing.
            ClickStatistics.recordClick("30012");
            DuobaoDetailNavigator.openTzdbDetail(fragment.mActivity, fragment.currentTzdbId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
