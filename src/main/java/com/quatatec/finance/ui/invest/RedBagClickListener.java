/*
 * Opens a red bag's web page when its view is clicked on the investment success screen. Only red
 * bag type 1 also closes that screen with result 1001 and animates the main tab selection; other
 * types leave the screen open behind the web page.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RedBagClickListener implements View.OnClickListener {
    final ProjectInvestResultSuccessActivity owner;
    final ProjectInvestResponse.RedBag redBag;

    RedBagClickListener(ProjectInvestResultSuccessActivity owner, ProjectInvestResponse.RedBag redBag) {
        this.owner = owner;
        this.redBag = redBag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(owner, null, redBag.redBagUrl);
        // The web page has already been started, so finishing here leaves the web page on top with
        // the success screen removed from the back stack.
        if (redBag.redBagType == 1) {
            owner.setResult(1001);
            owner.finish();
            PageController.selectTabAnimated(300, false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
