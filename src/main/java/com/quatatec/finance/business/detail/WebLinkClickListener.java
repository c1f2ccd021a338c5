/*
 * Opens the stored URL in WebActivity, using the feature view's context, when the link is tapped.
 * It does no URL check itself; ProjectFeatureView creates it only for a non-blank URL.
 */
package com.quatatec.finance.business.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class WebLinkClickListener implements View.OnClickListener {
    final ProjectFeatureView featureView;
    final String url;

    WebLinkClickListener(ProjectFeatureView featureView, String url) {
        this.featureView = featureView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(featureView.getContext(), url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
