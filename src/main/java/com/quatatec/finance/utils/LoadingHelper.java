/*
 * Keeps one loading dialog per helper and shows or dismisses it on request.
 */
package com.quatatec.finance.utils;

import android.content.Context;

import com.quatatec.finance.widget.LoadingDialog;

public class LoadingHelper {
    private LoadingDialog dialog;
    
    public void dismissDialog() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    public void showDialog(Context context, boolean bCancelable, String message) {
        // The dialog is built only once, so later calls reuse the first context, message and
        // cancelable setting.
        if (dialog == null) {
            dialog = new LoadingDialog(context, message);
            dialog.setCancelable(bCancelable);
        }
        
        // Skips showing when the context's activity is reported destroyed, and never shows it
        // twice.
        if (!CommonUtils.isActivityDestroyed(context) && !dialog.isShowing()) {
            dialog.show();
        }
    }
    
    public boolean isDialogShowing() {
        return (dialog != null) && dialog.isShowing(); 
    }
}
