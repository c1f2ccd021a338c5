package com.quatatec.finance.ui.tzdb;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.awards.DuobaoDetailNavigator;
import com.quatatec.finance.utils.StringUtils;

/**
 * Opens the current round that the prize list's header tells of, once a response has given its id.
 */
@NBSInstrumented
class HeaderClickListener implements View.OnClickListener {
    final UserPrizeRecordFragment fragment;

    HeaderClickListener(UserPrizeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // currentTzdbId stays blank until a response sets it, so taps before that do nothing. The
        // exit call still runs either way.
        if (!StringUtils.isBlank(fragment.currentTzdbId)) {
            DuobaoDetailNavigator.navigateToDetail(fragment.mActivity, fragment.currentTzdbId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
