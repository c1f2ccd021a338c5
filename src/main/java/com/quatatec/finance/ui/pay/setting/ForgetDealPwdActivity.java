/*
 * Resets a forgotten transaction password by checking an SMS code and, for users with a real name
 * on record, an ID card number. onCreate loads the cached user; if there is none, it opens login
 * and stops, otherwise it builds the verify-code fragment for the user's mobile. Watchers keep the
 * next button enabled only while the required inputs are filled. next() sends the inputs to
 * request a transaction token, and the activity itself handles the response. A successful response
 * sets RESULT_OK and finishes, returning control to the caller.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeConfig;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.ui.user.userinfo.InputTextWatcher;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

/**
 * 忘记交易密码页面
 */
public class ForgetDealPwdActivity extends XNBaseActivity implements ResponseCallback {

    /**
     * Matched in onActivityResult: this screen finishes when a screen started with this code
     * returns RESULT_OK.
     */
    private static final int requestCode = 1;
    private Unbinder unbinder;

    @BindView(R.id.sure)
    Button mNextBtn;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNum;
    @BindView(R.id.input_user_card_no)
    XNInputRelativeLayout mCardNoInput;

    private VerifyCodeFragment verifyCodeFragment;

    private UserInfo userInfo;
    private LoadingHelper loadingHelper;
    /**
     * Set while a request is in flight so next() ignores repeat taps; cleared as soon as any
     * response arrives.
     */
    private boolean submitting;
    /**
     * Created in onCreate on the main thread; onResponse posts through it so UI work runs there.
     */
    private Handler handler;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetDealPwdActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetDealPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_deal_pwd);
        unbinder = ButterKnife.bind(this);
        handler = new Handler();
        loadUserInfo();
        // When no user is cached, loadUserInfo has already started login and called finish;
        // returning here keeps initViews from using a null userInfo.
        if (userInfo == null) {
            return;
        }
        initViews();
    }

    private void loadUserInfo() {
        userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        }
    }

    private void initViews() {
        setTitle(R.string.find_deal_password);
        String phoneNum = userInfo.mobile;
        String useFlag = KeyConstants.VerifyCodeUseFlag.TRANS.getUseFlag();
        String verifyType = KeyConstants.VerifyCodeType.SMS.getType();
        VerifyCodeConfig codeConfig = new VerifyCodeConfig();
        verifyCodeFragment = new VerifyCodeFragment.Builder()
                .setUseFlag(useFlag)
                .setVerifyType(verifyType)
                .setPhone(phoneNum)
                .setInputHint(getString(R.string.verification_code))
                .setViewFactory(codeConfig)
                .setAutoCountDown(true)
                .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
        mTvPhoneNum.setText(phoneNum);
        boolean realnameFlag = userInfo.hasRealName;
        // The card input is shown and watched only for real-name users, matching the extra checks
        // in updateNextButtonState and next().
        if (realnameFlag) {
            mCardNoInput.setVisibility(View.VISIBLE);
            mCardNoInput.getEtInput().addTextChangedListener(verifyCodeListener);
        }
        // The same watcher serves the code field and the card field, so a change in either
        // re-evaluates the button.
        verifyCodeFragment.setTextWatcher(verifyCodeListener);
    }

    private InputTextWatcher verifyCodeListener = new InputTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    /**
     * Real-name users need both a code and a card number; other users need only the code.
     */
    final void updateNextButtonState() {
        boolean realnameFlag = userInfo.hasRealName;
        if (realnameFlag) {
            mNextBtn.setEnabled(!TextUtils.isEmpty(verifyCodeFragment.getInputValue())
                    && !TextUtils.isEmpty(mCardNoInput.getInputValue()));
        } else {
            mNextBtn.setEnabled(!TextUtils.isEmpty(verifyCodeFragment.getInputValue()));
        }
    }

    @OnClick(R.id.sure)
    public void next() {
        String verifyCode = verifyCodeFragment.getInputValue();
        // Stays null for users without a real name and is sent as null.
        String userCardNo = null;
        if (userInfo.hasRealName) {
            userCardNo = mCardNoInput.getInputValue();
            // Only a length of 15 or 18 passes; for example, 16 characters shows a toast and sends
            // nothing. The characters themselves are not checked here.
            if (userCardNo.length() != 15 && userCardNo.length() != 18) {
                ToastUtil.showToast(getString(R.string.auth_pay_check_input_err_user_card_id));
                return;
            }
        }
        if (submitting) {
            return;
        }
        submitting = true;
        // Created on the first submit.
        if (loadingHelper == null) {
            loadingHelper = new LoadingHelper();
        }
        loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
        // The verify type is read back from the fragment so it matches the type used to send the
        // code.
        PaymentRequests.requestTransToken(verifyCode, userCardNo, verifyCodeFragment.getVerifyType(), this);
    }


    @Override
    public void onResponse(String url, final int statusCode, final Object data, int error,
                                 Request params, Map<String, String> extHeader) {
        // Cleared on the calling thread before the post, while the dialog is dismissed later
        // inside handleResponse on the main thread.
        submitting = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (handleResponse(statusCode, data)) {
                    // The caller learns of success only through RESULT_OK; no token or other data
                    // is returned with the result.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog first so every outcome hides it. Returns true only for status
     * 200 with a successful Response. Status 4 and code MF9998 fail silently, status 2 shows a
     * delay toast, and any other status or null data shows the generic commit error.
     */
    private boolean handleResponse(int statusCode, Object data) {
        loadingHelper.dismissDialog();
        if (statusCode == 4) {
            return false;
        }
        if (statusCode == 2) {
            ToastUtils.showToast(getString(R.string.request_net_delay), this);
            return false;
        }
        if (statusCode == 200 && data != null) {
            Response response = (Response) data;
            if ("MF9998".equals(response.code)) {
                // this code is dropped without a toast
                return false;
            }
            if (!response.isSuccess()) {
                String msg = TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message;
                ToastUtils.showToast(msg, this);
                return false;
            }
            return true;
        } else {
            ToastUtils.showToast(getString(R.string.deal_password_commit_error), this);
            return false;
        }
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ForgetDealPwdActivity.requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void releaseResources() {
        if (handler != null) {
            // Drops posts still queued on the handler, so their handleResponse does not run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

}
