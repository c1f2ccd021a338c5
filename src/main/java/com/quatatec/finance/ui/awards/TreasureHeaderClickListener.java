/*
 * Opens the detail page for the current entry when the purchase-list header is tapped, using the
 * tzdbId that TreasureRecordFragment refreshes on each response.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.StringUtils;

@NBSInstrumented
class TreasureHeaderClickListener implements View.OnClickListener {
    final TreasureRecordFragment fragment;

    TreasureHeaderClickListener(final TreasureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // tzdbId starts null and can arrive blank; in either case the tap does nothing and no
        // click statistic is recorded.
        if (!StringUtils.isBlank(fragment.tzdbId)) {
            ClickStatistics.recordClick("30012");
            DuobaoDetailNavigator.openTzdbDetail(fragment.mActivity, fragment.tzdbId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
