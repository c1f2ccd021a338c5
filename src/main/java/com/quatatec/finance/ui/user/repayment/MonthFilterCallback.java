/*
 * Takes the year and month chosen in the date picker and stores them on the owning fragment. It
 * then rebuilds the date label and reloads records with the new filter. When the popup closes, the
 * month bar loses its open look.
 */
package com.quatatec.finance.ui.user.repayment;

import com.quatatec.finance.ui.user.filter.FilterSelection;
import com.quatatec.finance.ui.user.popup.PopupCallback;

class MonthFilterCallback implements PopupCallback<FilterSelection> {
    final RepaymentFilterFragment owner;

    MonthFilterCallback(RepaymentFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPopupCreated(FilterSelection selection) {
        owner.selectedYear = selection.year;
        owner.selectedMonth = selection.month;
        owner.monthText.setText(owner.buildDateLabel());
        owner.reloadRecords();
    }

    @Override
    public void onDismiss() {
        owner.setFilterEnabled(owner.monthText, owner.monthArrow, false);
    }
}
