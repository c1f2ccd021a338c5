/*
 * An activity whose only visible content is a CommonDialog. start packs a message and up to two
 * button labels into the intent. onCreate reads them back into fields and shows the dialog once,
 * leaving out any button whose text is empty. Button clicks go to a DialogClickListener, and
 * cancels go to a DialogCancelListener; both are given this activity.
 */
package com.quatatec.finance.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.widget.dialog.CommonDialog;

/** 自定义显示dialog页面[支持监听按钮点击事件]
 */
public class DialogMsgActivity extends XNBaseActivity {
    private static final String TAG = DialogMsgActivity.class.getSimpleName();
    private static final String EXTRA_MSG = "dialog_msg";
    private static final String EXTRA_BTN1 = "dialog_btn1";
    private static final String EXTRA_BTN2 = "dialog_btn2";
    /**
     * These ids are given to the builder along with each button's text.
     */
    private static final int BUTTON1_ID = 1;
    private static final int BUTTON2_ID = 2;

    // intent
    private String message;

    private String button1Text;

    private String button2Text;

    private Dialog dialog;

    private Context context;

    public static void start(Context context,String message,String button1Text,String button2Text) {
        Intent intent = new Intent(context, DialogMsgActivity.class);
        intent.putExtra(EXTRA_MSG, message);
        intent.putExtra(EXTRA_BTN1, button1Text);
        intent.putExtra(EXTRA_BTN2, button2Text);
        // FLAG_ACTIVITY_NEW_TASK lets start be called from a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不需要标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The field keeps a reference to this Activity for the dialog builder's show.
        context = this;

        // readIntent must run before showMessageDialog, because the dialog is built from the
        // message and button fields it fills.
        readIntent();

        showMessageDialog();
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /*
     * 读intent中的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        // With no intent, all three fields stay null: the message is passed on as null, and both
        // buttons are left out by the isEmpty checks.
        if (intent != null) {
            message = intent.getStringExtra(EXTRA_MSG);
            button1Text = intent.getStringExtra(EXTRA_BTN1);
            button2Text = intent.getStringExtra(EXTRA_BTN2);
        }
    }

    // 显示dialog
    private void showMessageDialog(){
        // No dialog is shown for an activity that is already finishing.
        if(!isFinishing()){
            createDialog(new DialogClickListener(this), message, true);
        }
    }

    private Dialog createDialog(DialogInterface.OnClickListener dialogLstn, String message, boolean isCancel) {
        // A second call returns the existing dialog without building or showing another one.
        if (dialog != null) {
            return dialog;
        }

        final CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
        // isCancel controls back-key cancelling, and touching outside the dialog also closes it.
        builder.setCancelable(isCancel).setCloseOnTouchOutside(true).setMsg(message).setOnClickListener(dialogLstn);
        builder.setOnCancelListener(new DialogCancelListener(this));

        if(!TextUtils.isEmpty(button1Text)){
            builder.setBtnId1(BUTTON1_ID);
            builder.setBtn1(button1Text);
        }
        if(!TextUtils.isEmpty(button2Text)){
            builder.setBtnId2(BUTTON2_ID);
            builder.setBtn2(button2Text);
        }

        // show is given the activity itself through the context field set in onCreate.
        dialog = builder.show(context);
        return dialog;
    }
}
