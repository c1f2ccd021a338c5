package com.quatatec.finance.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * A tip the user confirms: the message in the shared dialog with one OK button; the callback hears
 * of the confirmation.
 */
public class ToastHelper {

    /**
     * The callback gets the helper itself, so one callback can serve several tips.
     */
    public interface ToastCallback {
        void onDialogConfirmed(ToastHelper toastHelper);
    }

    private final Context context;
    private final String message;
    /**
     * Optional. The field is read at click time, so a callback set after show still applies.
     */
    private ToastCallback callback;

    private ToastHelper(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static ToastHelper make(Context context, String message) {
        return new ToastHelper(context, message);
    }

    public static ToastHelper make(Context context, @StringRes int resId) {
        // The string is resolved here, once, with the context given.
        return new ToastHelper(context, context.getString(resId));
    }

    public ToastHelper setCallback(ToastCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        // Each call builds a new dialog; calling show twice shows two dialogs.
        new DialogHelper.Builder()
                .setMsg(message)
                .setBtn1(context.getString(R.string.common_sure))
                .setAutoDismiss(true)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a callback, the click only closes the dialog.
                        if (callback != null) {
                            // ToastHelper.this passes the helper, not the anonymous listener.
                            callback.onDialogConfirmed(ToastHelper.this);
                        }
                    }
                })
                .show(context);
    }
}
