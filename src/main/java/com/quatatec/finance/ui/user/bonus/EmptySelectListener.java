/*
 * An adapter selection listener that does nothing; CostBonusListFragment reads the selected item
 * from the adapter only when its footer button is tapped.
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.ui.user.redpacket.CostBonusAdapter;

class EmptySelectListener implements CostBonusAdapter.OnItemSelectListener {

    private final CostBonusListFragment fragment;

    EmptySelectListener(CostBonusListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemSelected(CostBonusList.CostBonusListItem item) {
    }
}
