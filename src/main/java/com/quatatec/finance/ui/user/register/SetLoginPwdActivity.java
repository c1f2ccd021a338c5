/*
 * Second step of registration: collects an SMS verification code and a login password for the
 * phone number and referee passed in by start, and submits them. onCreate reads the extras before
 * setupViews, so the VerifyCodeFragment is built with the phone number. register checks the
 * inputs, sets the isSubmitting lock, and builds and sends a Registration on a background
 * executor. registerCallback posts its handling back through handler, where the lock and the
 * loading dialog are reset; a successful reply returns RESULT_OK and closes the screen. Back
 * presses go through handleBackPress, which either finishes or asks for confirmation, depending on
 * the fragment's countdown state.
 */
package com.quatatec.finance.ui.user.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.RegisterResponse;
import com.quatatec.finance.core.api.model.Registration;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeConfig;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.utils.AppUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.UuidUtils;
import com.quatatec.finance.utils.ViewSlider;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

public class SetLoginPwdActivity extends XNBaseActivity {

    public static final String TAG = SetLoginPwdActivity.class.getSimpleName();

    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;

    /**
     * These keys are shared by start, which writes the extras, and readIntentExtras, which reads
     * them, so both sides must use the same strings.
     */
    private static final String EXTRA_PHONE_NUM = "phoneNum";
    private static final String EXTRA_REFEREE = "referee";

    private Unbinder mUnbinder;

    @BindView(R.id.fragment_container)
    LinearLayout mFragmentContainer;

    @BindView(R.id.register)
    Button mRegister;

    @BindView(R.id.login_pwd)
    XNInputRelativeLayout mXNInputLoginPwd;

    /**
     * 小提示
     */
    @BindView(R.id.login_pwd_tip)
    TextView mLoginPwdTip;

    /**
     * Created in setupViews, shown by register before a request, and dismissed only in
     * registerCallback.
     */
    LoadingHelper loadingDialog;

    @BindView(R.id.view_container)
    LinearLayout mViewContainer;

    /**
     * 注册的手机号
     */
    String phoneNum;

    /**
     * 推荐人手机号
     */
    String referee;

    private VerifyCodeFragment verifyCodeFragment;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity;
     * registerCallback uses it to run its handling there rather than on the thread that delivers
     * the response.
     */
    Handler handler = new Handler();

    /**
     * Blocks a second submission: register sets it before sending and only registerCallback clears
     * it, so taps in between send nothing.
     */
    boolean isSubmitting = false;

    /**
     * Used only by the focus listener, to shift mViewContainer when the visible height shrinks.
     */
    ViewSlider viewAnimator = new ViewSlider();

    /**
     * Starts this screen for a result; the caller sees RESULT_OK only after registerCallback
     * accepts a successful registration.
     */
    public static void start(Activity ctx, String phoneNum, String referee, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(ctx, SetLoginPwdActivity.class);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        intent.putExtra(EXTRA_REFEREE, referee);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_password);
        mUnbinder = ButterKnife.bind(this);
        // Must run before setupViews, which passes phoneNum to the verification code fragment.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        // With no intent, phoneNum and referee stay null.
        if (data != null) {
            phoneNum = data.getStringExtra(EXTRA_PHONE_NUM);
            referee = data.getStringExtra(EXTRA_REFEREE);
        }
    }

    /**
     * 设置验证码
     */
    private void setupViews() {
        // The builder below always creates a new fragment, even when a restored one then replaces
        // it; the password field is the only view given the focus listener.
        setTitle(getString(R.string.regist_tip2));
        //验证码
        verifyCodeFragment = new VerifyCodeFragment.Builder()
                .setUseFlag(KeyConstants.VerifyCodeUseFlag.REG.getUseFlag())
                .setVerifyType(KeyConstants.VerifyCodeType.SMS.getType())
                .setPhone(phoneNum)
                .setTextVisible(true)
                .setViewFactory(new VerifyCodeConfig())
                .setNeedToken(false)
                .build();
        // After a recreation the manager restores the earlier instance under the same tag; that
        // one is reused, and the fragment is added only when none was restored.
        VerifyCodeFragment restored = (VerifyCodeFragment) getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.TAG);
        if (restored != null) {
            verifyCodeFragment = restored;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG)
                    .commit();
        }


        loadingDialog = new LoadingHelper();

        mXNInputLoginPwd.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        Logger.debug(TAG, "onDestroy");
    }

    @Override
    protected boolean requiresLogin() {
        // This registration screen is reported as not needing a signed-in user.
        return false;
    }

    /**
     * 显示回退对话框
     */
    private void showBackDialog() {
        // The positive button closes the screen and abandons the registration; the negative one
        // only dismisses the dialog through auto-dismiss.
        DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
        dialogBuilder.setCancelable(true)
                .setCloseOnTouchOutside(true)
                .setAutoDismiss(true)
                .setBtn1(getString(R.string.resolved_back)).setBtnId1(DialogInterface.BUTTON_POSITIVE)
                .setBtn2(getString(R.string.wait_again)).setBtnId2(DialogInterface.BUTTON_NEGATIVE)
                .setMsg(getString(R.string.register_sms_send_dialog_tip))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                });
        DialogHelper.showDialog(this, dialogBuilder);

    }

    /**
     * 显示超时对话框
     */
    final void showTimeOutDialog() {
        DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
        dialogBuilder.setCancelable(true)
                .setCloseOnTouchOutside(true)
                .setAutoDismiss(true)
                .setBtn1(getString(R.string.common_kown))
                .setMsg(getString(R.string.register_time_out_tip))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the button click and the cancel path write the same flag, so it is
                        // set however the dialog is closed.
                        SingleMessageUtils.getInstance().putBoolean(SingleMessageUtils.KEY_IS_NEED_ACT_SMS_VERIFY_CODE, true);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SingleMessageUtils.getInstance().putBoolean(SingleMessageUtils.KEY_IS_NEED_ACT_SMS_VERIFY_CODE, true);
            }
        });
        DialogHelper.showDialog(this, dialogBuilder);
    }

    @Override
    protected void onClickTitleBack() {
        // The title bar back button takes the same path as the hardware back key.
        handleBackPress();
    }

    /**
     * 返回时的确认处理
     */
    private void handleBackPress() {
        // With no fragment, back does nothing at all.
        if (verifyCodeFragment != null) {
            // The screen closes without asking only when the fragment reports its countdown
            // enabled; in every other state the user must confirm first.
            if (verifyCodeFragment.isCountDownEnabled()) {
                //直接退出
                finish();
            } else {
                //提示用户
                showBackDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The back key is always consumed here, so super never handles it and the screen closes
        // only through handleBackPress; other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                result = true;
                break;
        }

        return result ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * 注册
     */
    @OnClick(R.id.register)
    public void register() {
        // Without the fragment there is no code to read, so nothing is checked or sent.
        if (verifyCodeFragment == null) {
            return;
        }

        // Check order: the password must be non-empty, then the SMS code must be non-empty, then
        // the password must pass RegexUtils.isValidPassword. If the password fails that check,
        // a toast asks the user to set the login password.
        String loginPwd = mXNInputLoginPwd.getInputValue();
        if (TextUtils.isEmpty(loginPwd)) {
            ToastUtils.showToast(getString(R.string.register_set_login_pwd), SetLoginPwdActivity.this);
        } else {
            String valueCode = verifyCodeFragment.getInputValue();
            if (TextUtils.isEmpty(valueCode)) {
                ToastUtils.showToast(getString(R.string.input_sms_vcode_tip),
                        SetLoginPwdActivity.this);
            } else if (RegexUtils.isValidPassword(loginPwd)){
                // The network is checked only after all input checks pass.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showToast(getString(R.string.err_net_tip),
                            SetLoginPwdActivity.this);
                } else if (!isSubmitting) {
                    isSubmitting = true;
                    loadingDialog.showDialog(SetLoginPwdActivity.this, false, getString(R.string.loading_comit));
                    // The request is built and sent off the calling thread; UserApi2.register
                    // reports back through registerCallback.
                    TaskExecutorManager.getExecutor(2)
                            .execute(new Runnable() {

                                @Override
                                public void run() {
                                    Registration registration = new Registration();
                                    registration.mobile = phoneNum;
                                    // Spaces are stripped from the code and the referee, while the
                                    // password and phone number are sent as given.
                                    registration.vcode = removeSpaces(valueCode);
                                    registration.password = loginPwd;
                                    registration.referee = removeSpaces(referee);
                                    registration.deviceId = UuidUtils.getDeviceUuid(SetLoginPwdActivity.this);
                                    UserApi2.register(registration, registerCallback);
                                }
                            });
                }
            } else {
                ToastUtils.showToast(getString(R.string.register_set_login_pwd), SetLoginPwdActivity.this);
            }
        }
    }

    /**
     * Removes every plain space and nothing else, for example "1234 56" becomes "123456"; the text
     * must not be null, because replaceAll is called on it.
     */
    private String removeSpaces(String text) {
        return text.replaceAll(" ", "");
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the password field has this listener, so login_pwd is the only case that acts.
            switch (v.getId()) {
                case R.id.login_pwd:
                    Logger.debug(TAG, "onFocusChange id： "
                            + v.getId()
                            + " , hasFocus : "
                            + hasFocus
                            + ", isEmpty : "
                            + TextUtils.isEmpty(mXNInputLoginPwd.getInputValue()));

                    if (hasFocus) {
                        // When the visible height is below the phone window height converted from
                        // dp to px, the keyboard is taken as shown, and only then is the container
                        // adjusted using mLoginPwdTip.
                        if (DisplayUtils.getVisibleHeight(SetLoginPwdActivity.this)
                                < DisplayUtils.dp2pxWithContext(SetLoginPwdActivity.this, AppUtils.getPhoneWindowHeight())) {
                            Logger.debug(TAG, "弹出键盘");
                            viewAnimator.adjustForKeyboard(SetLoginPwdActivity.this, mViewContainer, mLoginPwdTip); //调整view
                        }
                    } else {
                        // On losing focus, the tip shows only while the password is still empty
                        // and hides once text is entered.
                        if (TextUtils.isEmpty(mXNInputLoginPwd.getInputValue())) {
                            mLoginPwdTip.setVisibility(View.VISIBLE);
                        } else {
                            mLoginPwdTip.setVisibility(View.GONE);
                        }
                    }

                    break;
            }
        }
    };

    ResponseCallback registerCallback = new ResponseCallback() {
        @Override
        public void onResponse(String url, int statusCode, Object result, int mode, Request request,
                               Map<String, String> headers) {
            handler.post(() -> {
                // Runs for every finished request, so the lock and the loading dialog are reset
                // whatever the outcome.
                //重置锁定
                isSubmitting = false;
                loadingDialog.dismissDialog();
                // A response exists only for an HTTP_OK status that carries a Response; any other
                // status or type leaves it null.
                Response response = statusCode == HTTP_OK && result instanceof Response ? (Response) result : null;
                // Success needs both a successful reply and a non-empty token. A reply without a
                // token is treated as a failure and shows the server message or a generic one.
                if (response != null && response.isSuccess() && response.data instanceof RegisterResponse
                        && !TextUtils.isEmpty(((RegisterResponse) response.data).autoToken)) {
                    //提醒用户登录
                    ToastUtils.showToast(getString(R.string.register_regsiter_tip), SetLoginPwdActivity.this);

                    //返回首页,关闭页面
                    setResult(RESULT_OK);
                    // setResult comes before finish, so the caller of start receives RESULT_OK.
                    finish();
                } else if (response != null) {
                    String msg = response.message;
                    if (TextUtils.isEmpty(msg)) {
                        msg = getString(R.string.err_invalid_response_tip);
                    }
                    ToastUtils.showToast(msg, SetLoginPwdActivity.this);
                }
            });
        }
    };

}
