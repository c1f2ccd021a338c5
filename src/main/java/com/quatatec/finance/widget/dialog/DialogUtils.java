package com.quatatec.finance.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatatec.finance.core.R;

/**
 * Short forms of the shared dialog for common questions.
 */
public class DialogUtils {

    /**
     * Ids given to the two buttons. The click callback compares which against BUTTON_OK, so the
     * two values must differ.
     */
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_OK = 2;

    /** Answer of a confirm dialog: ok is true for the confirm button, false for cancel. */
    public interface ActionListener {
        void onAction(boolean ok);
    }

    /** Asks the user to confirm msg with cancel and confirm buttons; the dialog closes on either. */
    public static void showConfirm(Activity activity, String msg, final ActionListener listener) {
        new DialogHelper.Builder()
                .setMsg(msg)
                .setBtn1(activity.getString(R.string.common_cancel)).setBtnId1(BUTTON_CANCEL)
                .setBtn2(activity.getString(R.string.widget2_confirm)).setBtnId2(BUTTON_OK)
                .setAutoDismiss(true)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Any which other than BUTTON_OK reports false. A null listener just
                            // drops the answer.
                            listener.onAction(which == BUTTON_OK);
                        }
                    }
                })
                .show(activity);
    }
}
