/*
 * A tap on a row's name text toggles that row's checked state through the adapter, which redraws
 * the icon on the tapped view and notifies its change listener.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.View;

import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.ui.ordercash.ThrottledClickListener;

class OrderCashTitleClickListener extends ThrottledClickListener {
    final OrderCashAdapter2 adapter;
    final OrderCashInfoItemWrap wrap;

    OrderCashTitleClickListener(final OrderCashAdapter2 adapter, OrderCashInfoItemWrap wrap) {
        this.adapter = adapter;
        this.wrap = wrap;
    }

    @Override
    public void handleClick(View view) {
        adapter.toggleChecked(view, wrap);
    }
}
