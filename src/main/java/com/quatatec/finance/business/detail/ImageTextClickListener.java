/*
 * Opens an image-text item's link in WebActivity, using the module view's context, when its row is
 * tapped. Each click is wrapped in a click trace.
 */
package com.quatatec.finance.business.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ImageTextClickListener implements View.OnClickListener {
    final ImageTextModuleView moduleView;
    final DetailImageText item;

    ImageTextClickListener(ImageTextModuleView moduleView, DetailImageText item) {
        this.moduleView = moduleView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An empty or null link closes the trace and does nothing else.
        if (TextUtils.isEmpty(item.link)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(moduleView.getContext(),
                item.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
