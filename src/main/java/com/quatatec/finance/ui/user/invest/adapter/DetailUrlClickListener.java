/*
 * Handles a tap on a holding row of UnderwayInvestAdapter. It logs a click record keyed "30064"
 * with the current text of the given status view, then opens the item's detailUrl in WebActivity
 * with the adapter's context.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DetailUrlClickListener implements View.OnClickListener {
    final UnderwayInvestAdapter owner;
    /**
     * UnderwayInvestAdapter passes its transfer button here, so the logged text is that button's
     * label.
     */
    final TextView statusView;
    final MyMRNPageBean.MRNItem item;

    DetailUrlClickListener(UnderwayInvestAdapter owner, TextView statusView, MyMRNPageBean.MRNItem item) {
        this.owner = owner;
        this.statusView = statusView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The text is read at click time, not at bind time.
        ClickStatistics.recordClickContent("30064",statusView.getText().toString());
        WebActivity.startMe(owner.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
