/*
 * Re-verifies the signed-in user's password. onResume shows the stored user name. The verify
 * button reads the typed password and checks the name, the password and connectivity. It then
 * shows a non-cancelable loading dialog and calls AccountManager.checkAccount with the needLogin
 * flag taken from the launching intent. The response goes to a CheckAccountResponseCallback, and
 * the view callback is a CheckAccountViewCallback held in a field.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class CheckAccountActivity extends XNBaseActivity {
    protected static final String TAG = "CheckAccountActivity";
    private static final String KEY_NEED_LOGIN = "key_need_login";
    @BindView(R.id.caInputName)
    XNInputRelativeLayout mInputName;       // 用户名输入框
    @BindView(R.id.caInputPsw)
    XNInputRelativeLayout mInputPsw;        // 密码输入框
    private boolean mNeedLogin;
    private LoadingDialog mLoadingDialog;


    /**
     * needLogin travels as an intent extra and is read back in onCreate, defaulting to false when
     * absent.
     */
    public static void start(Activity activity, boolean needLogin, int requestCode) {
        Intent intent = new Intent(activity, CheckAccountActivity.class);
        intent.putExtra(KEY_NEED_LOGIN, needLogin);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedLogin = getIntent().getBooleanExtra(KEY_NEED_LOGIN, false);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return mViewCallback;
    }

    IBaseViewCallback mViewCallback = new CheckAccountViewCallback(this);

    View.OnClickListener verifyClickListener = new VerifyButtonClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume so the field tracks AccountManager's current user name.
        mInputName.setText(AccountManager.getInstance().getUserName());
    }

    @OnClick(R.id.caVerification)
    void onClickVerification() {
        // The account comes from AccountManager, not the name field, which only displays the user.
        String user = AccountManager.getInstance().getUserName();
        String pwd = mInputPsw.getInputValue();

        if (checkInput(user, pwd)) {
            showLoading();
            login(user, pwd);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: with both name and
     * password empty only the name tip appears, and the network is checked only when both are
     * present.
     */
    private boolean checkInput(String uName, String pswd) {
        boolean ret = false;
        if (TextUtils.isEmpty(uName)) {
            showToast(R.string.input_name_tip);
        } else if (TextUtils.isEmpty(pswd)) {
            showToast(R.string.input_pass_tip);
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.err_net_tip);
        } else {
            ret = true;
        }
        return ret;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, getResources().getString(R.string.gesture_checking));
            mLoadingDialog.setCancelable(false);
        }
        // Shown only when not already visible; the dialog is created once and reused.
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    /**
     * The null check covers a hide that comes before any show.
     */
    final void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    private void login(String usr, String pwd) {
        CheckAccountResponseCallback callBack = new CheckAccountResponseCallback(this);
        // mNeedLogin is set in onCreate, before any click can reach this point.
        AccountManager.getInstance().checkAccount(usr, pwd,
                mNeedLogin, callBack);
    }

    final void showToast(int id) {
        ToastUtils.showToast(getString(id), this);
    }
}
