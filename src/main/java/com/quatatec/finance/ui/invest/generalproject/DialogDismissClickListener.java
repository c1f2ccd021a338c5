/*
 * Dialog button handler that only dismisses its own dialog; the gallery view passes itself when it
 * builds the rate information dialog.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final ProjectGalleryView host;

    DialogDismissClickListener(ProjectGalleryView host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
