/*
 * Handles the footer button of CostBonusListFragment: it reads the adapter's selected item and,
 * when a listener is set, passes it on to something like BonusSelectForwarder.
 */
package com.quatatec.finance.ui.user.bonus;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.CostBonusList;

@NBSInstrumented
class SelectButtonClickListener implements View.OnClickListener {
    final CostBonusListFragment fragment;

    SelectButtonClickListener(CostBonusListFragment f){
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        // The trace engine's enter and exit calls bracket the whole handler body.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        CostBonusList.CostBonusListItem item = fragment.adapter.getSelectedItem();
        if (fragment.listener != null) {
            fragment.listener.onBonusSelected(item);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
