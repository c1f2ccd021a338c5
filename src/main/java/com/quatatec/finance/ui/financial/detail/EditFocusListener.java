/*
 * Receives focus changes from the custom keyboard edit text. onEditFocus takes no action, so focus
 * changes have no effect here.
 */
package com.quatatec.finance.ui.financial.detail;

import android.view.View;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class EditFocusListener implements XNKeyBoardEditText.OnEditFocusListener {
    final FixInvestDetailActivity owner;

    EditFocusListener(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onEditFocus(View v, boolean hasFocus) {
    }
}
