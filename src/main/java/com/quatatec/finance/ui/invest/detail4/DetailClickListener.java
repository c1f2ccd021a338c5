/*
 * Dispatches clicks shared by two views of the project detail activity, and chooses the action by
 * the clicked view's id.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final NormProjectDetailActivity owner;

    DetailClickListener(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The detail-check text opens the detail link and the annual-rate text opens the rate
        // history dialog. A click from any other view does nothing.
        if (view.getId() == R.id.tv_detail_check) {
            owner.openDetailUrl();
        } else if (view.getId() == R.id.tv_product_annualrate) {
            owner.showHistoryRateDialog(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
