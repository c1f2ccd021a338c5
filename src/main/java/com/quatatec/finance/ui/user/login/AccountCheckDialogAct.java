/*
 * Asks the signed-in user to re-enter their password in a non-cancelable dialog that displays the
 * user's mobile number. On confirm, an empty password shows a toast and nothing more. Otherwise
 * the dialog is dismissed, a loading dialog appears, and AccountManager.checkAccount runs with the
 * stored user name and a UiThreadResponseCallback. mConfirmDialog and mLoadingDialog are each
 * built on first use and then reused.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

public class AccountCheckDialogAct extends XNBaseActivity {
    @BindView(R.id.et_input)
    XNKeyBoardEditText mInputPsw;    // 密码输入框
    boolean mShowing = true;
    Dialog mConfirmDialog;
    private String mMobile = "";
    private LoadingDialog mLoadingDialog;

    /**
     * Launched with startActivityForResult, so the caller gets the outcome in onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountCheckDialogAct.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(simpleName, "onCreate");
        // With no user info, mMobile stays the empty string and the dialog is built with that as
        // its message.
        if (AccountManager.getInstance().getUserInfo2() != null) {
            mMobile = AccountManager.getInstance().getUserInfo2().mobile;
        }
        showDialog();
    }

    final void showDialog() {
        mShowing = true;
        // A later call reuses the built dialog and only reshows it if it is hidden, so the view is
        // inflated and bound once.
        if (mConfirmDialog != null) {
            if (!mConfirmDialog.isShowing())
                mConfirmDialog.show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_account_check, null);
        // Binding to the inflated dialog view rather than the activity is what points mInputPsw at
        // the dialog's field; onConfirm depends on this having run.
        ButterKnife.bind(this, view);
        mConfirmDialog = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel)).setBtnId1(R.string.common_cancel)
                .setBtn2(getString(R.string.common_sure)).setBtnId2(R.string.common_sure)
                .setCancelable(false).setAutoDismiss(true)
                .setContentView(view).setMsg(mMobile)
                .setOnClickListener(new ConfirmDialogClickListener(this))  //确定、取消按钮
                .setOnDismissListener(new ExitOnDismissListener(this))
                .show(this);
    }

    void onConfirm() {
        String userName = AccountManager.getInstance().getUserName();
        String password = mInputPsw.getText().toString();

        // On an empty password the dialog stays open, so the user can type again.
        if (checkInput(userName, password)) {
            mConfirmDialog.dismiss();
            showLoading();
            verifyPassword(userName, password);
        }
    }

    /**
     * Only the typed password is checked; userName is not examined here.
     */
    private boolean checkInput(String userName, String password) {
        boolean ret = true;
        if (TextUtils.isEmpty(password)) {
            ret = false;
            ToastUtil.showToast(getString(R.string.input_pass_tip));
        }
        return ret;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, getResources().getString(R.string.gesture_checking));
            mLoadingDialog.setCancelable(false);
        }
        // Shows only when not already visible, so repeated calls do not stack dialogs.
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    final void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    private void verifyPassword(String usr, String pwd) {
        UiThreadResponseCallback callBack = new UiThreadResponseCallback(this);
        // Passes false in the position where CheckAccountActivity passes its needLogin flag.
        AccountManager.getInstance().checkAccount(usr, pwd, false, callBack);
    }
}
