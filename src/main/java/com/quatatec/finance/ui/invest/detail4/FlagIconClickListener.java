/*
 * Opens a project flag icon's link in the in-app web screen when the icon is tapped.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FlagIconClickListener implements View.OnClickListener {
    final NormProjectDetailActivity owner;
    /**
     * The icon whose linkUrl is read at click time, not when the listener is built.
     */
    final ProjectFlagIcon flagIcon;

    FlagIconClickListener(NormProjectDetailActivity owner, ProjectFlagIcon flagIcon) {
        super();
        this.owner = owner;
        this.flagIcon = flagIcon;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null or empty link makes the tap do nothing. The trace exit call is still made before
        // returning, so each enter is paired with an exit.
        if (TextUtils.isEmpty(flagIcon.linkUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(owner.mActivity, flagIcon.linkUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
