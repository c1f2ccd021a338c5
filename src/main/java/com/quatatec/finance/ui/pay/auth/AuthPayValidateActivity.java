/*
 * Screen where a logged-in user enters an SMS code to confirm a bank card for authorized payment.
 * start puts the auth ID, the tip config and the pay auth request into Intent extras, and onCreate
 * reads them back, binds the views and starts the countdown button. An SMS request is sent when
 * the countdown reports STATE_BEGIN or the countdown button is clicked; submit checks the code and
 * sends it with authId. Both requests pass this activity to a callback object. The loading dialog
 * doubles as a guard: while it is showing, further requests are dropped until dismissLoadingDialog
 * clears it.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthPayBanks;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * 代支付银行卡校验界面
 */
public class AuthPayValidateActivity extends XNBaseActivity {

    @BindView(R.id.input_validate_code)
    XNInputRelativeLayout mEditValidataCode;

    @BindView(R.id.btn_countdown)
    CountdownButton mCountdownBtn;

    @BindView(R.id.titlebar_tv_center)
    TextView mTitleView;

    /**
     * 短信验证提示文字
     */

    @BindView(R.id.tv_sms_tip)
    TextView mTvSmsTip;

    /**
     * 短信发送提示文字
     */
    @BindView(R.id.tv_send_sms_tip)
    TextView mTvSendSmsTip;

    /**
     * Extra keys shared by start and readIntentExtras; the two must use the same keys or the
     * values read back will be null.
     */
    private static final String payAuthRequestExtra = "payAuthRequest";
    private static final String tipConfigExtra = "tipConfig";
    private static final String authIdExtra = "authID";

    private PayAuthRequest payAuthRequest;
    private AuthPayBanks.PayTypeInfo payTypeInfo;

    /**
     * 支付认证ID
     */
    String authId;

    LoadingDialog loadingDialog;
    Handler handler;

    public static void start(Activity activity, String authId,
                             AuthPayBanks.PayTypeInfo tipConfig,
                             PayAuthRequest payAuthRequest,
                             int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AuthPayValidateActivity.class);
        intent.putExtra(authIdExtra, authId);
        intent.putExtra(tipConfigExtra, tipConfig);
        intent.putExtra(payAuthRequestExtra, payAuthRequest);
        activity.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        authId = intent.getStringExtra(authIdExtra);
        // Both objects are read back with getSerializableExtra, so the casts assume start stored
        // them as Serializable values.
        payTypeInfo = (AuthPayBanks.PayTypeInfo) intent.getSerializableExtra(tipConfigExtra);
        payAuthRequest = (PayAuthRequest) intent.getSerializableExtra(payAuthRequestExtra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no user info the screen redirects to login and finishes without setting a layout,
        // so the bound view fields stay null.
        if (AccountManager.getInstance().getUserInfo2() == null) {
            LoginActivity.start(this);
            finish();
        } else {
            readIntentExtras();
            handler = new Handler();

            setContentView(R.layout.activity_auth_pay_validate);
            ButterKnife.bind(this);
            mTitleView.setText(R.string.auth_pay_page_title);
            mCountdownBtn.startCountdown();
            mCountdownBtn.setCountdownStateListener(countdownListener);
            // The SMS tip is replaced only when both the config and its authSmsTip are present,
            // and it is rendered as HTML markup.
            if (payTypeInfo != null && payTypeInfo.authSmsTip != null) {
                mTvSmsTip.setText(Html.fromHtml(payTypeInfo.authSmsTip));
            }
        }
    }

    @OnClick(R.id.btn_countdown)
    void onClickCountdown() {
        requestSmsCode();
    }

    /**
     * 请求发送短信验证码
     */
    private void requestSmsCode() {
        // If a loading dialog is already showing, another request is in flight, so this call sends
        // nothing.
        if (!showLoadingDialog(getString(R.string.auth_pay_tip_getting_sms_code)))
            return;
        PaymentRequests.requestPayAuth(payAuthRequest, new SendSmsCodeCallback(this));
    }

    // 用户信任支付
    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // Losing the user while on this screen logs the account out and closes the screen instead
        // of submitting.
        if (AccountManager.getInstance().getUserInfo2() == null) {
            AccountManager.getInstance().logout(null);
            finish();
            return;
        }
        String code = mEditValidataCode.getInputValue().toString();
        // An empty code shows the input prompt and a code shorter than 4 characters shows the
        // error, so "123" is rejected and "1234" is sent.
        if (code == null || "".equals(code)) {
            ToastUtil.showToast(getString(R.string.auth_pay_tip_input_sms_code));
        } else if (code.length() < 4) {
            ToastUtil.showToast(getString(R.string.auth_pay_check_sms_code_error));
        } else {
            if (!showLoadingDialog(getString(R.string.loading_comit)))
                return;
            String realName = null, idNo = null;
            // Real name and ID number come from the request only when the account has no real name
            // yet; otherwise both are sent as null.
            if (!AccountManager.getInstance().getUserInfo2().hasRealName) {
                realName = payAuthRequest.realName;
                idNo = payAuthRequest.idNo;
            }
            CommonUtils.hideSoftInput(this, mEditValidataCode);
            PaymentRequests.validatePayAuth(authId, code, realName, idNo, new ValidateCodeCallback(this));
        }
    }

    /*
     * 更新用户银行卡信息
     */
    final void updateUserCardInfo() {
        // Copies the card and identity details from the request into the stored user info, masking
        // the card number and ID number, marks the account as real-name verified and saves it. It
        // assumes user info is still present.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        userInfo.cardStatus = 5;
        userInfo.cardNo = StringUtils.maskMiddle(payAuthRequest.cardNo, 4);
        userInfo.bankType = payAuthRequest.bankType;
        userInfo.bankName = payAuthRequest.bankName;
        userInfo.realName = payAuthRequest.realName;
        userInfo.idNo = StringUtils.maskMiddle(payAuthRequest.idNo, 2);
        userInfo.hasRealName = true;
        AccountManager.getInstance().saveUserInfo(userInfo);
    }

    /**
     * 显示网络错误
     */
    final void showNetworkErrorDialog() {
        new DialogHelper.Builder().setAutoDismiss(true)
                .setBtn1(getString(R.string.common_kown))
                .setOnClickListener(new NetErrorConfirmListener(this))
                .setMsg(getString(R.string.auth_pay_validate_code_net_error))
                .show(this);
    }

    /**
     * 关闭并返回成功
     */
    final void finishWithResult() {
        // RESULT_OK reaches the caller's onActivityResult under the requestCode given to start.
        setResult(RESULT_OK);
        finish();
    }

    CountdownButton.ICountdownStateListener countdownListener = new CountdownButton.ICountdownStateListener() {
        @Override
        public void onCountdownChange(View countdownButton, int state) {
            // Only the begin state sends an SMS request; every other countdown state is ignored.
            if (state == STATE_BEGIN) {
                requestSmsCode();
            }
        }
    };

    /**
     * Returns true only when it creates and shows a new dialog. The dialog cannot be cancelled, so
     * the user cannot back out while a request is pending.
     */
    private boolean showLoadingDialog(String message) {
        boolean isNewShow = false;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            isNewShow = true;
        }
        return isNewShow;
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference is what lets the next showLoadingDialog call create a dialog
            // and allow a new request.
            loadingDialog = null;
        }
    }


    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
