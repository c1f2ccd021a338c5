package com.quatatec.finance.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quatatec.finance.core.R;

/**
 * Modal loading dialog: a spinner with a message below it.
 */
public class LoadingDialog extends ProgressDialog {

    private final String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingDialogTheme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is read only here, from the constructor, when the dialog content is first
        // built.
        setContentView(R.layout.dialog_loading);
        TextView messageView = (TextView) findViewById(R.id.loading_message);
        messageView.setText(message);
    }
}
