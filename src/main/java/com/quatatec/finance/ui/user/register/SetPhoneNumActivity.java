/*
 * First step of registration: the user enters a phone number and an optional referral code and
 * ticks the agreement box, whose state enables the next button. nextStep checks the number and
 * asks for confirmation in a dialog; its positive button calls submitPhoneNum, which locks with
 * isSubmitting and sends both values to UserApi2.checkReferee. requestCallback handles the reply
 * on the handler's thread, starting SetLoginPwdActivity for a result on success or
 * SetPhoneNumTipActivity otherwise. A result code of 1002 from a launched screen is passed back up
 * and closes this one too.
 */
package com.quatatec.finance.ui.user.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.helper.TextViewUrlClickListener;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.ViewSlider;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

/**
 * 填入手机号页面
 */
public class SetPhoneNumActivity extends XNBaseActivity {

    public static final String TAG = SetPhoneNumActivity.class.getSimpleName();

    private static final int STEP_ZERO = 0;
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;

    public static final String EXTRA_PHONE_NUM = "phone_num";

    private Unbinder mUnbinder;

    @BindView(R.id.register_phone_num)
    XNInputRelativeLayout mInputPhoneNum;

    @BindView(R.id.register_referral)
    XNInputRelativeLayout mInputReferral;

    @BindView(R.id.register_next)
    Button mNextStep;

    @BindView(R.id.check_box)
    CompoundButton mCheck;

    @BindView(R.id.container)
    LinearLayout mContainer;

    @BindView(R.id.arrow)
    CheckBox mArrow;

    LoadingHelper loadingDialog;

    /**
     * Starts false, so the referral field begins hidden; it flips only when the slide animation
     * ends.
     */
    boolean isReferralShown;

    /**
     * Posts to the thread that creates the activity; requestCallback uses it so its view and toast
     * work runs there.
     */
    Handler handler = new Handler();

    /**
     * Set in submitPhoneNum and cleared only in requestCallback, so confirming twice before a
     * reply sends one request.
     */
    boolean isSubmitting = false;

    public static void start(Activity ctx, int requestCode){
        Intent intent = new Intent();
        intent.setClass(ctx, SetPhoneNumActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_phone);
        mUnbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化标题
     */
    private void initViews(){
        setTitle(getString(R.string.regist_tip2));
        loadingDialog = new LoadingHelper();

        setupProtocolText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 1002 result from a launched screen is forwarded unchanged to this screen's caller, and
        // this screen closes, so the code chains back through both screens.
        if(resultCode == 1002){
            setResult(1002);
            this.finish();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mUnbinder.unbind();
        Logger.debug(TAG, "onDestroy");
    }

    /**
     * 下一步, 填入手机号
     */
    @OnClick(R.id.register_next)
    public void nextStep(){
        // Nothing more is shown when validation fails, since validatePhoneNum already toasts the
        // reason.
        if (validatePhoneNum()) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_phone_tip_view, null);
            TextView textView = (TextView) dialogView.findViewById(R.id.dialog_message);
            // The dialog shows the number as typed, spaces included, while the request sends it
            // with spaces removed.
            textView.setText(mInputPhoneNum.getText().toString());
            DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
            dialogBuilder.setCancelable(true)
                    .setCloseOnTouchOutside(true).setAutoDismiss(true)
                    .setBtn1(getString(R.string.common_cancel)).setBtnId1(DialogInterface.BUTTON_NEGATIVE)
                    .setBtn2(getString(R.string.common_sure)).setBtnId2(DialogInterface.BUTTON_POSITIVE)
                    .setContentView(dialogView)
                    .setOnClickListener(dialogClickListener);

            // Only the positive button leads on, through dialogClickListener to submitPhoneNum.
            DialogHelper.showDialog(SetPhoneNumActivity.this, dialogBuilder);
        }
    }

    /**
     * 提交手机号
     */
    final void submitPhoneNum(){
        // 检查网络
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), SetPhoneNumActivity.this);
        } else if (!isSubmitting) {
            isSubmitting = true;
            loadingDialog.showDialog(SetPhoneNumActivity.this, false, getString(R.string.loading_comit));
            // Both values have their spaces removed before sending, and the reply arrives in
            // requestCallback.
            UserApi2.checkReferee(removeSpaces(mInputPhoneNum.getText().toString()), removeSpaces(mInputReferral.getText().toString()), requestCallback);
        }
    }

    /**
     * 手机号验证
     */
    private boolean validatePhoneNum() {
        boolean result = false;

        // Spaces are removed before checking, so "138 0013 8000" is tested as "13800138000"; an
        // empty value fails before the format check runs.
        String phoneNum = removeSpaces(mInputPhoneNum.getText().toString());

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getString(R.string.register_verify_empty_phone_num),
                    SetPhoneNumActivity.this);
        } else if (!RegexUtils.isMobilePhone(phoneNum)) {
            ToastUtils.showToast(getString(R.string.register_verify_invalid_format_phone_num)
                    , SetPhoneNumActivity.this);
        } else {
            result = true;
        }

        return result;
    }

    private String removeSpaces(String text) {
        return text.replaceAll(" ", "");
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }


    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only BUTTON_POSITIVE submits; the negative button and any other value do nothing
            // beyond the dialog closing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //提交手机号
                    submitPhoneNum();
                    break;
                default:
                    break;
            }
        }
    };

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onResponse(String url, int statusCode, Object result, int mode, Request request,
                               Map<String, String> headers) {
            handler.post(() -> {
                //重置锁定
                isSubmitting = false;
                loadingDialog.dismissDialog();
                // 页面已销毁，视图已解绑
                if (mInputPhoneNum == null) {
                    return;
                }
                // Only the no-network error shows a toast. Other network errors are silent here.
                if (statusCode == 3) {
                    ToastUtils.showToast(getString(R.string.err_net_tip), SetPhoneNumActivity.this);
                    return;
                }
                // A failed status other than 3, or a reply of another type, ends here with no
                // message; the lock and the dialog were already reset above.
                if (statusCode != HTTP_OK || !(result instanceof Response)) {
                    return;
                }
                Response response = (Response) result;
                String msg = response.message;
                // A successful check goes on to the password step; any other reply goes to the
                // closing tip screen, with a generic message when the server text is empty.
                if (response.isSuccess()) {
                    //切换到下一步，短信验证码
                    SetLoginPwdActivity.start(SetPhoneNumActivity.this,
                            removeSpaces(mInputPhoneNum.getText().toString()),
                            removeSpaces(mInputReferral.getText().toString()),
                            SetPhoneNumTipActivity.TAG_PHONE_NUM_USABLE);
                } else {
                    if(TextUtils.isEmpty(msg)){
                        msg = getString(R.string.err_request_fail_tip);
                    }
                    ToastUtils.showToast(msg, SetPhoneNumActivity.this);
                    SetPhoneNumTipActivity.start(SetPhoneNumActivity.this, SetPhoneNumTipActivity.TAG_PHONE_NUM_IS_USABLE_CLOSE);
                }
            });
        }
    };

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The next button is enabled exactly while the agreement box is checked.
            if (isChecked) {
                mNextStep.setEnabled(true);
            } else {
                mNextStep.setEnabled(false);
            }
        }
    };

    private void setupProtocolText() {
        // The format resource receives the agreement URL and title and is parsed as HTML;
        // TextSpanUtils.applyLinks then routes link taps to TextViewUrlClickListener.
        Spanned appName = Html.fromHtml(getString(R.string.register_service_agree_tip, AccountUrls.registrationAgreementUrl, getString(R.string.register_service_protocol_title)));
        Spannable registerProtocolText = TextSpanUtils.applyLinks(appName, new TextViewUrlClickListener(this));
        // LinkMovementMethod lets the links inside the checkbox text react to taps, and the
        // transparent highlight removes the colour shown on a tapped link.
        mCheck.setMovementMethod(LinkMovementMethod.getInstance());
        mCheck.setText(registerProtocolText);
        mCheck.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mCheck.setOnCheckedChangeListener(checkedChangeListener);
    }


    /**
     * 显示或隐藏推荐人输入框
     */
    @OnClick(R.id.referee_linear)
    public void showReferralLinear() {
        Logger.debug(TAG, "showReferralLinear()");
        // The slide distance is the referral field's current height: with a height of 120 px the
        // container moves 120 to show the field and -120 to hide it, and hiding also clears the
        // entered referral.
        int moveY = mInputReferral.getHeight();
        if (isReferralShown) {
            moveY = -moveY;
            mInputReferral.clearText();
        }
        viewAnimator.slideDown(mContainer, moveY, new ViewSlider.SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag flips only when the animation ends, so a tap during the slide still
                // sees the old state and slides the same way again.
                if (isReferralShown) {
                    isReferralShown = false;
                } else {
                    isReferralShown = true;
                }
            }
        });
    }

    /**
     * 提供最基本的View动画效果
     */
    private ViewSlider viewAnimator = new ViewSlider();
}
