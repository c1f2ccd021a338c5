/*
 * Click handler that opens an image and text item's link in the app's web screen. Unlike
 * ImageTextClickListener, it records no statistic and does not check num.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ImageTextLinkClickListener implements View.OnClickListener {
    final GeneralProjectDetailActivityV3 host;
    final DetailImageText text;

    ImageTextLinkClickListener(GeneralProjectDetailActivityV3 host, DetailImageText text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An empty or null link makes the click do nothing apart from the paired trace enter and
        // exit.
        if (TextUtils.isEmpty(text.link)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(host.mActivity, text.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
