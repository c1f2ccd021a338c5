/*
 * Opens a flag icon's link in WebActivity when its row is tapped, using the flags view's context;
 * a null or empty linkUrl makes the tap do nothing.
 */
package com.quatatec.finance.ui.invest.projectcards;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FlagIconClickListener implements View.OnClickListener {
    final FlagIconsView flagsView;
    final ProjectFlagIcon flagIcon;

    FlagIconClickListener(FlagIconsView flagsView, ProjectFlagIcon flagIcon) {
        this.flagsView = flagsView;
        this.flagIcon = flagIcon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Returning early still reports the click exit to the trace engine, so the enter and exit
        // calls stay paired.
        if (TextUtils.isEmpty(flagIcon.linkUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        WebActivity.startMe(flagsView.context, flagIcon.linkUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
