package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.widget.dialog.CommonDialog;

/**
 * The description dialog's only button closes it.
 */
class PropertyDialogClickListener implements CommonDialog.OnButtonClickListener {
    final AccountAmountListFragment fragment;

    PropertyDialogClickListener(AccountAmountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Null when the dialog was never made, in which case dismiss is skipped.
        if (fragment.propertyDialog != null) {
            fragment.propertyDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
    }
}
