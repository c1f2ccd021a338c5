/*
 * Click handler for an image and text item on the detail page. It records the click with the
 * item's name, and when the item has a link it either opens that link in the app's web screen or
 * shows a toast. The trace engine enter and exit calls wrap every path.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ToastUtils;

@NBSInstrumented
class ImageTextClickListener implements View.OnClickListener {
    final GeneralProjectDetailActivityV3 host;
    final DetailImageText text;

    ImageTextClickListener(GeneralProjectDetailActivityV3 host, DetailImageText text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click is recorded before the link check, so items without a link are still counted.
        ClickStatistics.recordClickContent("90153", text.name);
        if (TextUtils.isEmpty(text.link)) {
            // Exit is also called on the early return so each enter call stays paired with an
            // exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // With a link present, an empty num shows the deposit_tip_buy_null toast in place of the
        // page, and a non-empty num opens the link.
        if (!TextUtils.isEmpty(text.num)) {
            WebActivity.startMe(host.mActivity, text.link);
        } else {
            ToastUtils.showToast(host.getString(R.string.deposit_tip_buy_null), host);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
