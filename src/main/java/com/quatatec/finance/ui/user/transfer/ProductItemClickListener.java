/*
 * Opens the exchange detail for a tapped row in ExchangeProductListFragment. The row's investId is
 * passed as a string to ExchangeDetailFragment.start. Positions outside the adapter's row count
 * are ignored. Every exit path calls NBSEventTraceEngine.onItemClickExit to pair with the enter
 * call.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.MyExchangeProductList;

@NBSInstrumented
class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeProductListFragment owner;

    ProductItemClickListener(ExchangeProductListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The bound is the inner adapter's count, so any tap at or past the row count does
        // nothing; in a 20-row list that means position 20 or higher.
        if (position < 0 || position >= owner.adapter.getCount()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        MyExchangeProductList.MyExchangeProduct data = owner.adapter.getDatas().get(position);
        // A null row is skipped, but the exit trace below still runs.
        if (data != null) {
            ExchangeDetailFragment.start(owner.getActivity(), String.valueOf(data.investId));
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
