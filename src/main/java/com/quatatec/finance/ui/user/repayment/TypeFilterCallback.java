/*
 * Uses the picked row's index to look up the condition, since the type picker builds its rows in
 * the same order as conditions. It stores that condition's type, shows its name and reloads. When
 * the popup closes, the type bar loses its open look.
 */
package com.quatatec.finance.ui.user.repayment;

import com.quatatec.finance.ui.user.popup.PopupCallback;
import com.quatatec.finance.ui.user.popup.PopupItem;

class TypeFilterCallback implements PopupCallback<PopupItem> {
    final RepaymentFilterFragment owner;

    TypeFilterCallback(RepaymentFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPopupCreated(PopupItem item) {
        owner.selectedRepayType = owner.conditions.get(item.index).type;
        owner.typeText.setText(owner.conditions.get(item.index).name);
        owner.reloadRecords();
    }


    @Override
    public void onDismiss() {
        owner.setFilterEnabled(owner.typeText, owner.typeArrow, false);
    }

}
