/*
 * Adds or removes tax code rows in ProfileFormFragment, keeping its taxCodeViews list matched with
 * the rows on screen. Each row gets its own listener, so a remove action targets that row's view.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.TaxCodeView;

class TaxCodeOptListener implements TaxCodeView.OnOptListener {
    final ProfileFormFragment owner;
    final TaxCodeView codeView;

    TaxCodeOptListener(ProfileFormFragment owner, TaxCodeView view) {
        this.owner = owner;
        this.codeView = view;
    }

    @Override
    public void onOpt(boolean isAdd) {
        if (isAdd) {
            // Checked before adding: at size 4 a fifth row is added, at size 5 the toast is shown
            // instead.
            if (owner.taxCodeViews.size() > 4) {
                ToastUtils.showToast(owner.getString(R.string.fund_bind_bank_fax_code_counter), owner.getContext());
            } else {
                // New rows use the fund_tax_jian icon; the row is inserted before it is added to
                // the list.
                TaxCodeView codeView = owner.buildTaxCodeView(R.drawable.fund_tax_jian);
                owner.insertTaxCodeView(codeView);
                owner.taxCodeViews.add(codeView);
            }
        } else {
            // Removes this listener's own row, not the new row created in the add branch.
            owner.removeTaxCodeView(codeView);
            owner.taxCodeViews.remove(codeView);
        }
    }
}
