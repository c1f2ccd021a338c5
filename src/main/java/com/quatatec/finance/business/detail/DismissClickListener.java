/*
 * Closes the fragment's help dialog when its button is pressed, because that dialog is built with
 * auto-dismiss turned off.
 */
package com.quatatec.finance.business.detail;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseProductDetailFragment fragment;

    DismissClickListener(BaseProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.helpDialog.dismiss();
    }
}
