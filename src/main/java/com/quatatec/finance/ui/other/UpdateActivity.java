package com.quatatec.finance.ui.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.ui.XNBaseActivity;

/**
 * A screen with no content of its own that shows one message dialog, so a message can be shown
 * from anywhere (also from the application context); closing the dialog closes the screen.
 */
public class UpdateActivity extends XNBaseActivity {

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_BUTTON = "button";
    private static final String EXTRA_TITLE = "title";

    public static void showDialog(Context context, String message, String buttonText, String title) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // A new task lets this start from the application context or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_BUTTON, buttonText);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The dialog is the whole screen. Its confirm and cancel paths are the only way out.
        new AlertDialog.Builder(this)
                .setTitle(args.getString(EXTRA_TITLE))
                .setMessage(args.getString(EXTRA_MESSAGE))
                .setPositiveButton(args.getString(EXTRA_BUTTON), new OnExitConfirmListener(this))
                .setOnCancelListener(new OnExitCancelListener(this))
                .show();
    }

    @Override
    protected View createTitleBar() {
        // No title bar, so only the dialog shows.
        return null;
    }

    @Override
    protected boolean requiresLogin() {
        // Opens without login, so a message can show before the user signs in.
        return false;
    }
}
