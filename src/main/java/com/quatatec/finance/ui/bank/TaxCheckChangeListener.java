/*
 * Handles taxpayer-type picks on the bank-card binding screen. For a new pick it updates the
 * activity's selection and shows or hides the tax form section; both branches then call
 * afterTextChanged(null) so the activity re-evaluates its inputs.
 */
package com.quatatec.finance.ui.bank;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.widget.TaxCheckView;
import com.quatatec.finance.widget.TaxPopupLayout;

class TaxCheckChangeListener implements TaxCheckView.OnCheckedChangeListener {
    final BankCardBindActivity owner;

    TaxCheckChangeListener(BankCardBindActivity ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onCheckedChange(TaxCheckView checkView, boolean isChecked) {
        // Cleared before the comparison, on every change.
        owner.taxPopup.getTextCheckViewList().clear();
        TaxPopupLayout.TaxTextCheck textCheck = (TaxPopupLayout.TaxTextCheck) checkView.getTag();
        // Picking the option already selected does nothing more.
        if (owner.selectedTaxCheck.index != textCheck.index) {
            owner.applyTaxCheck(textCheck);
            // Index 3 is the choice that shows the tax form.
            if (owner.selectedTaxCheck.index == 3) {
                owner.taxLayout.setVisibility(View.VISIBLE);
                // The fragment is created once and reused on later picks of this option.
                if (owner.taxHelper == null) {
                    owner.taxHelper = new ProfileFormFragment();
                    owner.taxHelper.setHost(owner);
                }
                // replace swaps out any fragment already in R.id.fund_tax.
                owner.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fund_tax, owner.taxHelper, "FundTaxFragment")
                        .commit();

                owner.afterTextChanged(null);
                //添加纳税人身份按钮埋点
                ClickStatistics.recordClick("91025");
            } else {
                // Skipped when the form was never shown.
                if (owner.taxHelper != null) {
                    owner.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(owner.taxHelper);
                }
                owner.taxLayout.setVisibility(View.GONE);
                owner.afterTextChanged(null);
            }
        }
    }
}
