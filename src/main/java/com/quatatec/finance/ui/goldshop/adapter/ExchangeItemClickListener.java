package com.quatatec.finance.ui.goldshop.adapter;

import android.view.View;

import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.ui.WebActivity;

/**
 * A goods item of the point market opens its detail page.
 */
class ExchangeItemClickListener implements View.OnClickListener {
    final GoldShopHomeAdapter adapter;
    final GoldShopHomeBean.ExchangeItem item;

    ExchangeItemClickListener(GoldShopHomeAdapter adapter, GoldShopHomeBean.ExchangeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Reads the name and detail URL from the item given at construction; the context comes
        // from the adapter, not the clicked view.
        WebActivity.startMe(adapter.mContext, item.productName, item.detailUrl);
    }
}
