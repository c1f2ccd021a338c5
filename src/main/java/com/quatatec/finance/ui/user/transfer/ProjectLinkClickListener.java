/*
 * Opens the fragment's project link in a WebActivity when the prompt bar is tapped. Taps before
 * processProjectDetail has stored a non-empty projectLink do nothing, and trace-engine enter and
 * exit calls wrap the handler.
 */
package com.quatatec.finance.ui.user.transfer;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ProjectLinkClickListener implements View.OnClickListener {
    final FixedInvestListFragment3 fragment;

    ProjectLinkClickListener(FixedInvestListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (!TextUtils.isEmpty(fragment.projectLink)) {
            WebActivity.startMe(fragment.mActivity, fragment.projectLink);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
