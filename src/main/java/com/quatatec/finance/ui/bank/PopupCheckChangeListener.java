/*
 * Reacts to a pick in the tax popup by clearing the popup's check view list and updating the
 * controller's selection when a different option was chosen.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.widget.TaxCheckView;
import com.quatatec.finance.widget.TaxPopupLayout;

class PopupCheckChangeListener implements TaxCheckView.OnCheckedChangeListener {
    final TaxPopupController owner;

    PopupCheckChangeListener(TaxPopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChange(TaxCheckView buttonView, boolean isChecked) {
        // Clearing runs on every change, before the comparison, even when the same option is
        // picked again.
        owner.popupLayout.getTextCheckViewList().clear();
        TaxPopupLayout.TaxTextCheck selectionCheck = (TaxPopupLayout.TaxTextCheck) buttonView.getTag();
        // Options are compared by index, so re-picking the current one leaves the title untouched.
        if (owner.selectedCheck.index != selectionCheck.index) {
            owner.updateSelection(selectionCheck);
        }
    }
}
