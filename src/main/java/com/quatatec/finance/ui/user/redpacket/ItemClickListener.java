/*
 * A row click handler created by CostBonusAdapter.getView. It keeps the row's item and passes it
 * to toggleSelection, which updates the selection and redraws the list.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.view.View;

import com.quatatec.finance.core.api.model.CostBonusList.CostBonusListItem;

class ItemClickListener implements View.OnClickListener {

    final CostBonusListItem item;

    final CostBonusAdapter adapter;

    ItemClickListener(CostBonusAdapter adapter, CostBonusListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(item);
    }
}
