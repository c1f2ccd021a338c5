/*
 * Static factories that turn a message, button labels and callbacks into a dialog through
 * DialogHelper.Builder and return the result of DialogHelper.showDialog. Each factory builds one
 * DialogInterface listener. It compares the button id it receives with the fixed ids, 1 for the
 * left button and 2 for the right, and runs the matching Action. The two-button variants add a
 * button only when its label is non-empty, while the single-button variants always add the right
 * one. instanceDialog inflates its own layout for the title and message instead of passing the
 * message to the builder.
 */
package com.quatatec.finance.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.callback.Action;
import com.quatatec.finance.widget.dialog.DialogHelper;

public class CommonDialogHelper {
    /**
     * Ids given to the builder's buttons; the listeners match the clicked id against them, so the
     * two values must stay distinct.
     */
    private static final int LEFT_BTN = 1;
    private static final int RIGHT_BTN = 2;

    public static Dialog instanceTwoBtnDialog(Activity context,
                                               String msg,
                                               String lText,
                                               String rText,
                                               boolean cancelableFlag,
                                               final Action lAction,
                                               final Action rAction) {

        // Each action is called without a null check, so an Action must be non-null whenever its
        // button is shown; ids other than 1 and 2 run nothing.
        DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == LEFT_BTN) {
                    lAction.run();
                } else if (which == RIGHT_BTN) {
                    rAction.run();
                }
            }
        };

        DialogHelper.Builder builder = new DialogHelper.Builder();

        builder.setCancelable(cancelableFlag)
                .setAutoDismiss(true)
                .setMsg(msg)
                .setOnClickListener(o);
        // An empty or null label skips the button entirely, so its action can never run.
        if(!TextUtils.isEmpty(lText)){
            builder.setBtnId1(LEFT_BTN)
                    .setBtn1(lText);
        }
        if(!TextUtils.isEmpty(rText)){
            builder.setBtnId2(RIGHT_BTN)
                    .setBtn2(rText);
        }

        return DialogHelper.showDialog(context, builder);
    }

    public static Dialog instanceSingleBtnDialog(Context context,
                                                  String msg,
                                                  String rText,
                                                  boolean cancelableFlag,
                                                  final Action rAction) {


        DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == RIGHT_BTN) {
                    rAction.run();
                }
            }
        };

        DialogHelper.Builder builder = new DialogHelper.Builder();

        builder.setCancelable(cancelableFlag)
                .setAutoDismiss(true)
                .setMsg(msg)
                .setOnClickListener(o);

        // The button is added even when rText is empty, unlike in the two-button factories.
        builder.setBtnId2(RIGHT_BTN)
                .setBtn2(rText);

        return DialogHelper.showDialog(context, builder);
    }
    /**
     * Same flow as instanceSingleBtnDialog, with the title also passed to the builder.
     */
    public static Dialog instanceSingleBtnWithTitleDialog(Context context,
                                                      String title,
                                                      String msg,
                                                      String rText,
                                                      boolean cancelableFlag,
                                                      final Action rAction) {


        DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == RIGHT_BTN) {
                    rAction.run();
                }
            }
        };

        DialogHelper.Builder builder = new DialogHelper.Builder();

        builder.setCancelable(cancelableFlag)
                .setAutoDismiss(true).setTitle(title)
                .setMsg(msg)
                .setOnClickListener(o);

        builder.setBtnId2(RIGHT_BTN)
                .setBtn2(rText);

        return DialogHelper.showDialog(context, builder);
    }


    /**
     * Takes an Activity because its layout inflater builds the content view.
     */
    public static Dialog instanceDialog(Activity context,
                                               String title,
                                               String msg,
                                               String lText,
                                               String rText,
                                               boolean cancelableFlag,
                                               final Action lAction,
                                               final Action rAction) {

        DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == LEFT_BTN) {
                    lAction.run();
                } else if (which == RIGHT_BTN) {
                    rAction.run();
                }
            }
        };

        // Inflated with no parent, so root layout parameters from dialog_item are not applied; the
        // title and message go into its two TextViews rather than through setMsg.
        View view = context.getLayoutInflater().inflate(R.layout.dialog_item, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(msg);

        DialogHelper.Builder builder = new DialogHelper.Builder();

        // The custom view takes the place of setMsg and setTitle; the buttons are still added
        // through the builder below.
        builder.setCancelable(cancelableFlag)
                .setAutoDismiss(true)
                .setOnClickListener(o)
                .setContentView(view);
        if(!TextUtils.isEmpty(lText)){
            builder.setBtnId1(LEFT_BTN)
                    .setBtn1(lText);
        }
        if(!TextUtils.isEmpty(rText)){
            builder.setBtnId2(RIGHT_BTN)
                    .setBtn2(rText);
        }

        return DialogHelper.showDialog(context, builder);
    }
}
