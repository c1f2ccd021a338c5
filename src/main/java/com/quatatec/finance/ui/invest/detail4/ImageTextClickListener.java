/*
 * Opens the link of an image-and-text entry on the project detail screen when it is tapped, and
 * logs the tap with the entry's name.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ImageTextClickListener implements View.OnClickListener {
    final NormProjectDetailActivity owner;
    final DetailImageText imageText;

    ImageTextClickListener(NormProjectDetailActivity owner, DetailImageText imageText) {
        super();
        this.owner = owner;
        this.imageText = imageText;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Entries with a null or empty link are ignored and record no statistic. The trace exit is
        // still called before the early return.
        if (TextUtils.isEmpty(imageText.link)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ClickStatistics.recordClickContent("90158", imageText.name);
        // The activity itself serves as the context for starting the web screen.
        WebActivity.startMe(owner, imageText.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
