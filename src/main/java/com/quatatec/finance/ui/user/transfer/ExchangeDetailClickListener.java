/*
 * Sends clicks on the exchange-detail page's two agreement views, matched by view id, to the
 * fragment's matching open methods. Clicks from any other view fall through and do nothing.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ExchangeDetailClickListener implements View.OnClickListener {
    final ExchangeDetailFragment fragment;

    ExchangeDetailClickListener(ExchangeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls wrap the whole switch, so each click is traced once,
        // whichever branch runs or if none does.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.exchange_detail_subscription_agreement:
                fragment.openSubscriptionAgreement();
                break;
            case R.id.exchange_detail_exchange_agreement:
                fragment.openExchangeAgreement();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
