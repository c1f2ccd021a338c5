/*
 * Sends a bonus picked in the cost bonus list back to whichever activity started
 * CostBonusActivity.
 */
package com.quatatec.finance.ui.user.bonus;

import android.content.Intent;

import com.quatatec.finance.core.api.model.CostBonusList;

class BonusSelectForwarder implements CostBonusListFragment.OnBonusSelectedListener {

    private final CostBonusActivity activity;

    BonusSelectForwarder(CostBonusActivity a) {
        this.activity = a;
    }

    @Override
    public void onBonusSelected(CostBonusList.CostBonusListItem item) {
        Intent intent = CostBonusActivity.putBonusItem(new Intent(), item);
        // The starting activity receives result code 111 with the item stored in the intent, and
        // finish() then closes the picker.
        activity.setResult(111, intent);
        activity.finish();
    }
}
