/*
 * Clears the popup's check-view list, then selects the tagged TaxTextCheck only when its index
 * differs from the current one.
 */
package com.quatatec.finance.ui.fund;

import com.quatatec.finance.widget.TaxCheckView;
import com.quatatec.finance.widget.TaxPopupLayout;

class TaxCheckedListener implements TaxCheckView.OnCheckedChangeListener {

	final TaxSelectActivity owner;

	TaxCheckedListener(TaxSelectActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChange(TaxCheckView checkView, boolean isChecked) {
		owner.popupLayout.getTextCheckViewList().clear();
		TaxPopupLayout.TaxTextCheck textCheck = (TaxPopupLayout.TaxTextCheck) checkView.getTag();
		// isChecked is not consulted, so rechecking the already selected option changes nothing.
		if (owner.selectedTax.index != textCheck.index) {
			owner.selectTax(textCheck);
		}
	}
}
