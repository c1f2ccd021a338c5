package com.quatatec.finance.ui.user.fundrecord;

import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNTitlePopup;

/**
 * A type picked in the type popup: shows its label and reloads the records with it.
 */
class TypeItemSelectListener implements XNTitlePopup.OnItemOnClickListener {
    final FundRecordContianerFragment fragment;

    TypeItemSelectListener(FundRecordContianerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // position indexes TYPE_KEYS, so the popup's items must keep the same order as that array.
        fragment.selectedType = FundRecordContianerFragment.TYPE_KEYS[position];
        fragment.typeText.setText(fragment.getTypeLabel(fragment.selectedType));
        // The label is updated first, so it already shows the new type when the reload starts.
        fragment.applyFilter();
    }
}
