/*
 * Routes taps on the three header items to the matching fragment method by view id, and ignores
 * any other id. The normal and the empty-state header use the same ids, so one dispatcher serves
 * both. The trace engine's enter and exit calls bracket the dispatch.
 */
package com.quatatec.finance.ui.goldshop;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class HomeClickDispatcher implements View.OnClickListener {
    final GoldShopHomeFragment fragment;

    HomeClickDispatcher(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.item_mygold:
                this.fragment.onMyGoldClick();
                break;
            case R.id.item_sign:
                this.fragment.onSignClick();
                break;
            case R.id.item_excrecord:
                this.fragment.onExcRecordClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
