/*
 * Click handler for a project flag icon: it records the icon's name under a fixed event code and
 * opens the icon's link URL in the app's web screen when one is set.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ProjectFlagClickListener implements View.OnClickListener {
    final GeneralProjectDetailActivityV3 host;
    final ProjectFlagIcon icon;

    ProjectFlagClickListener(GeneralProjectDetailActivityV3 host, ProjectFlagIcon icon) {
        this.host = host;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click is recorded before the link check, so icons with no link are counted too.
        ClickStatistics.recordClickContent("90144", icon.name);
        // An empty or null linkUrl ends the click here, and the exit trace call keeps the enter
        // and exit calls paired.
        if (TextUtils.isEmpty(icon.linkUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(host.mActivity, icon.linkUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
