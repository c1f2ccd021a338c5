/*
 * Opens the given url in WebActivity on click, reporting the click to the trace engine.
 */
package com.quatatec.finance.ui.financial.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class WebLinkClickListener implements View.OnClickListener {
    final FixInvestDetailActivity owner;
    final String url;

    WebLinkClickListener(FixInvestDetailActivity activity, String targetUrl) {
        owner = activity;
        this.url = targetUrl;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null or empty url opens nothing. Exit is still called before returning so that every
        // enter is matched by an exit.
        if (TextUtils.isEmpty(this.url)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(owner.mActivity, this.url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
