/*
 * Builds and shows the app's standard dialog: a common frame with an optional title, a body that
 * is either a caller-supplied view or generated message text, and up to two buttons. showDialog
 * and Builder.show both go through createDialog, which reads the Builder's settings, wires its
 * listeners, sizes the window and returns the dialog unshown. showDialog then shows it only if the
 * host activity is still alive. Button clicks reach the caller through OnClickListenerAdapter,
 * which passes the id stored in each button's tag and can dismiss the dialog afterwards.
 * updateDialogView can be run on a built dialog to resync its divider lines with the title and
 * button visibility.
 */
package com.quatatec.finance.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

public class DialogHelper {
    public static final String TAG = DialogHelper.class.getSimpleName();
    /**
     * Callers can use these ids to find the two buttons and the default message text in a built
     * dialog.
     */
    public static final int BUTTON_LEFT_ID = R.id.btn_left;
    public static final int BUTTON_RIGHT_ID = R.id.btn_right;
    public static final int NORMAL_MESSAGE_ID = R.id.dialog_message;
    /**
     * In dp; createDialog multiplies it by the screen density to get the pixel cap on the window
     * width.
     */
    private static final int MAX_WIDTH = 320;// 最大宽度

    /**
     * Inflates the default body used when the builder has no content view. A non-empty spanned
     * message is set first, with link handling so its link spans respond to taps. A non-empty
     * plain message then replaces it, so if both are given the plain one wins. The message view is
     * only made visible when there is text to show.
     */
    private static View createDefContentView(LayoutInflater inflater, Builder dialogBuilder) {
        View contentView = inflater.inflate(R.layout.dialog_custom_view, null);
        TextView msgTextView = (TextView) contentView.findViewById(NORMAL_MESSAGE_ID);
        msgTextView.setGravity(dialogBuilder.msgGravity);
        if (dialogBuilder.spannedMsg != null && !dialogBuilder.spannedMsg.equals("")) {
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
            msgTextView.setText(dialogBuilder.spannedMsg);
        }
        if (dialogBuilder.msg != null && !dialogBuilder.msg.equals("")) {
            msgTextView.setVisibility(View.VISIBLE);
            // Each \r and each \n becomes its own <br />, so "a\r\nb" becomes "a<br /><br />b"
            // with two breaks. The result is parsed as HTML, so tags inside the message are
            // interpreted.
            String msgHtml = dialogBuilder.msg.replace("\r", "<br />").replace("\n", "<br />");
            msgTextView.setText(dialogBuilder.msg == null ? "" : Html.fromHtml(msgHtml));
        }
        return contentView;
    }

    /**
     * Returns the dialog even when it was not shown, and null only when createDialog returned
     * null.
     */
    public static Dialog showDialog(Context context, Builder dialogBuilder) {
        Dialog dialog = createDialog(context, dialogBuilder);
        if (dialog != null) {
            // System dialogs skip this check because they are built on the application context.
            // For an activity host, showing is skipped when the activity is finishing or, on API
            // 17+ where isDestroyed exists, destroyed. The dialog is still returned, unshown.
            if (context instanceof Activity && !dialogBuilder.isSystemDialog) {
                Activity activity = (Activity) context;
                if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity
                        .isDestroyed()) || activity.isFinishing()) {
                    return dialog;
                }
            }

            // Any exception from show is printed and swallowed, so the caller gets the dialog back
            // either way.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Builds the dialog without showing it; null when context or builder is null.
     */
    public static Dialog createDialog(Context context, Builder dialogBuilder) {
        Dialog dialog = null;
        if (context != null && dialogBuilder != null) {
            // A system dialog is tied to the application context rather than the one passed in,
            // and at the end its window type is set to system alert.
            if (dialogBuilder.isSystemDialog) {
                dialog = new Dialog(context.getApplicationContext(), R.style.AppDialogTheme);
            } else {
                dialog = new Dialog(context, R.style.AppDialogTheme);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.common_dialog, null);
            // The view is inflated with no parent, so its layout params are set here: full width,
            // with height wrapping the content.
            dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set title;
            TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(dialogBuilder.title)) {
                title.setSingleLine(dialogBuilder.isTitleTextSingleLine);
                title.setVisibility(View.VISIBLE);
                title.setText(dialogBuilder.title);
            } else {
                title.setVisibility(View.GONE);
            }
            View divider = dialogView.findViewById(R.id.img_btn_divider);

            // The divider between the buttons is shown only when both buttons exist.
            if (dialogBuilder.btn1 != null && dialogBuilder.btn2 != null) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            // One adapter serves both buttons and tells them apart by the integer id stored in
            // each button's tag.
            final OnClickListenerAdapter listener =
                    new OnClickListenerAdapter(dialog, dialogBuilder.clickListener);
            listener.isAutoDismiss = dialogBuilder.isAutoDismiss;
            TextView button = (TextView) dialogView.findViewById(BUTTON_LEFT_ID);
            if (dialogBuilder.btn1 != null) {
                button.setTag(dialogBuilder.btnId1);
                button.setText(dialogBuilder.btn1);
                button.setOnClickListener(listener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            button = (TextView) dialogView.findViewById(BUTTON_RIGHT_ID);
            if (dialogBuilder.btn2 != null) {
                button.setTag(dialogBuilder.btnId2);
                button.setText(dialogBuilder.btn2);
                button.setOnClickListener(listener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
                // With only the left button shown, its text gets the ui_I colour.
                TextView btn1textView = ((TextView) dialogView.findViewById(BUTTON_LEFT_ID));
                btn1textView.setTextColor(context.getResources().getColor(com.quatatec.finance.core.R.color.ui_I));

            }
            // With no buttons, the bottom line above the button row is hidden as well as the
            // button divider.
            if (dialogBuilder.btn1 == null && dialogBuilder.btn2 == null) {
                dialogView.findViewById(R.id.bottom_divide_line).setVisibility(View.GONE);
                dialogView.findViewById(R.id.img_btn_divider).setVisibility(View.GONE);
            }

            // 设置 dialog detail;
            View contentView = dialogBuilder.contentView;
            // A caller-supplied content view takes the place of the generated message body.
            if (contentView == null) {
                contentView = createDefContentView(inflater, dialogBuilder);
            }
            dialog.setCanceledOnTouchOutside(dialogBuilder.isCloseOnTouchOutside);
            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.linear_dialog_panel);


            linearLayout.addView(contentView);
            dialog.setContentView(dialogView);
            // 设置背景透明
            dialog.getWindow().setBackgroundDrawableResource(
                    com.quatatec.finance.core.R.color.transparent);
            // 设置dialog进入和出去的动画
            if (dialogBuilder.isDialogAnim) {
                dialog.getWindow().setWindowAnimations(R.style.baseAnimDialog);
            }

            // 设置 dialog 宽度
            int windowWidth;
            // The shorter screen side is used as the base, so the width comes out the same in
            // portrait and landscape.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.widthPixels < dm.heightPixels) { // 竖屏
                windowWidth = dm.widthPixels;
            } else {
                windowWidth = dm.heightPixels;
            }
            // 宽度为屏幕宽度的8/9，且不超过最大宽度
            int w = (int)(MAX_WIDTH * dm.density);
            int width = windowWidth * 8 / 9;
            if (width < w) {
                w = width;
            }

            int screenHeight = dm.heightPixels;
            // 如果高度大于屏幕一半，则：*0.5
            dialogView.measure(0, 0);
            int panelHeight = dialogView.getMeasuredHeight();
            // If that height exceeds half the screen, only the content panel is fixed at half the
            // screen height. For example, on a 1920 px tall screen a measured 1200 px sets the
            // panel to 960 px.
            if (panelHeight > screenHeight * 0.5) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                params.height = (int)(screenHeight * 0.5);
                linearLayout.setLayoutParams(params);
            }

            // Applies width w in pixels with wrapped height, then asks the decor view to lay out
            // again so the size takes effect.
            dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getDecorView().requestLayout();

            // The builder's listeners and cancelable flag are passed to the dialog as they are.
            dialog.setOnCancelListener(dialogBuilder.cancelListener);
            dialog.setOnDismissListener(dialogBuilder.dismissListener);
            dialog.setOnKeyListener(dialogBuilder.onKeyListener);
            dialog.setOnShowListener(dialogBuilder.onShowListener);
            dialog.setCancelable(dialogBuilder.cancelable);
            if (dialogBuilder.isSystemDialog) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        return dialog;
    }

    /**
     * 更新 dialog view 视图
     * 
     * @param dialog
     */
    public static void updateDialogView(Dialog dialog) {
        // Expects a dialog built by createDialog, since its views are looked up by the
        // common_dialog ids. The top line follows the title's visibility. When at least one button
        // is visible, both the bottom line and the button divider are shown, even for a single
        // button. Otherwise they become INVISIBLE, which keeps their space instead of collapsing
        // it the way GONE does.
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog.findViewById(R.id.top_divide_line).setVisibility(title.getVisibility());
        TextView rbtn = (TextView) dialog.findViewById(BUTTON_RIGHT_ID);
        TextView lbtn = (TextView) dialog.findViewById(BUTTON_LEFT_ID);
        boolean isRight = rbtn.getVisibility() == View.VISIBLE;
        boolean isLeft = lbtn.getVisibility() == View.VISIBLE;
        boolean isBtnVisible = isRight || isLeft;
        dialog.findViewById(R.id.bottom_divide_line).setVisibility(isBtnVisible ? View.VISIBLE : View.INVISIBLE);
        dialog.findViewById(R.id.img_btn_divider).setVisibility(isBtnVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Bridges a button's View click to the builder's DialogInterface listener. It passes the
     * dialog, plus the button id from the tag as the which argument.
     */
    @NBSInstrumented
    private static class OnClickListenerAdapter implements View.OnClickListener {
        private DialogInterface.OnClickListener listener;
        private Dialog dialog;
        /**
         * Set from the builder after construction; when true, each click dismisses the dialog
         * after the listener runs.
         */
        boolean isAutoDismiss;

        public OnClickListenerAdapter(Dialog dialog, DialogInterface.OnClickListener mListener) {
            this.listener = mListener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v,this);
            if (v != null) {
                Object tag = v.getTag();
                // A view whose tag is not an Integer is not reported to the listener, though
                // auto-dismiss still applies to it.
                if (tag instanceof Integer) {
                    int id = (Integer) tag;
                    if (listener != null) {
                        listener.onClick(dialog, id);
                    }
                }
            }
            if (isAutoDismiss) {
                Context context = dialog.getContext();
                // Dismissing is skipped when the dialog's context is an activity already destroyed
                // (API 17+). The trace exit call is made on that early return too, so each enter
                // call is paired with an exit.
                if (context instanceof Activity) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                            && ((Activity) context).isDestroyed()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                dialog.dismiss();

            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Fluent builder whose fields createDialog reads directly; show(context) is shorthand for
     * showDialog(context, this).
     */
    public static class Builder extends DialogBaseBuilder<Builder> {

        /**
         * These listeners are null until set. createDialog hands them to the dialog as they are,
         * and clickListener reaches the buttons through OnClickListenerAdapter.
         */
        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnClickListener clickListener;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnKeyListener onKeyListener;

        private DialogInterface.OnShowListener onShowListener;


        /**
         * When true, the dialog uses the application context and the system-alert window type, and
         * showDialog does not check the activity state.
         */
        protected boolean isSystemDialog = false;
        /**
         * Defaults to true; when false, createDialog leaves the window's default animations in
         * place.
         */
        protected boolean isDialogAnim = true; // false 不要动画，true 必须要动画

        public Builder setIsDialogAnim(boolean isDialogAnim) {
            this.isDialogAnim = isDialogAnim;
            return this;
        }

        public Builder setIsSystemDialog(boolean isSystemDialog) {
            this.isSystemDialog = isSystemDialog;
            return this;
        }


        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Dialog show(Context context) {
            return showDialog(context, this);
        }

        /**
         * Builds the dialog without showing it; see createDialog.
         */
        public Dialog create(Context context) {
            return createDialog(context, this);
        }

    }
}
