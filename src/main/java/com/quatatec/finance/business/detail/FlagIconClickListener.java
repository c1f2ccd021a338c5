/*
 * Opens a tag's link in WebActivity on tap, then tells the owning FlagIconListView's listener. The
 * listener is read at click time, so one set after the rows were built is still used.
 */
package com.quatatec.finance.business.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.api.model.FinanceProjectFlagIcon;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FlagIconClickListener implements View.OnClickListener {
    final FlagIconListView flagListView;
    final FinanceProjectFlagIcon icon;

    FlagIconClickListener(FlagIconListView flagListView, FinanceProjectFlagIcon icon) {
        this.flagListView = flagListView;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An empty link or missing context ends the click without opening a page or calling the
        // listener.
        if (TextUtils.isEmpty(icon.linkUrl) || flagListView.getContext() == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(flagListView.getContext(), icon.linkUrl);
        if (flagListView.listener != null) {
            flagListView.listener.onFlagClicked();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
