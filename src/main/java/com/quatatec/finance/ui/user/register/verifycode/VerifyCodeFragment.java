/*
 * A fragment that shows a verification-code input beside a countdown button and asks the server to
 * send a code. Builder is the only way to create it: it collects every option and copies them into
 * a new instance. onCreateView inflates one of two layouts, binds views and applies those options
 * through setupContentViews, setupCountDownButton and setupInput, then may send a request at once.
 * requestVerifyCode guards with the requesting flag, shows a loading dialog and calls one of two
 * PaymentRequests endpoints. Its ResultCallback posts the reply through handler as a
 * ResultRunnable.
 */
package com.quatatec.finance.ui.user.register.verifycode;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

public class VerifyCodeFragment extends Fragment implements VerifyCodeView {

    public static final String TAG = VerifyCodeFragment.class.getSimpleName();

    /**
     * Used when the builder gives no max length.
     */
    private static final int DEFAULT_INPUT_MAX_LENGTH = 32;

    private String phone;
    String verifyType;

    private String bizType;
    private Unbinder mUnbinder;

    @BindView(R.id.btn_countdown)
    CountdownButton mCountDownBtn;
    @BindView(R.id.verify_code)
    XNInputRelativeLayout mXNInput;
    @BindView(R.id.text_content_linear)
    LinearLayout mTextContentLinear;
    private TextWatcher textWatcher;
    private boolean textVisible;

    private String inputValue;
    private String inputHint;

    private int iconRes;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it;
     * ResultCallback uses it to run response handling there instead of on the network callback's
     * thread.
     */
    private Handler handler = new Handler();

    private View smsView;
    private View voiceView;

    /**
     * Optional; when null no SMS, voice or extra view is built, and the text container stays
     * empty.
     */
    private ViewFactory viewFactory;

    private int countDownSeconds;
    private boolean needToken;
    private boolean useV2Layout = false;
    private double amount;
    String orderNo;
    private int inputMaxLength = DEFAULT_INPUT_MAX_LENGTH;
    private int retryCount;
    private boolean autoCountDown;
    private int inputType;
    private int inputLeftWidth;

    /**
     * Private so that instances come only from Builder.build(), which is where every option is
     * set.
     */
    private VerifyCodeFragment() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    View extraView;

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: createContentView reads useV2Layout, binding must come before
        // initViews touches the views, and the auto countdown must follow initViews because
        // requestVerifyCode uses the loading helper created there.
        View contentView = createContentView(inflater, container);
        mUnbinder = ButterKnife.bind(this, contentView);
        initViews();
        startCountDownIfNeeded();
        return contentView;
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (useV2Layout) {
            return inflater.inflate(R.layout.activity_register_verify_code2, container, false);
        }
        return inflater.inflate(R.layout.activity_register_verify_code, container, false);
    }

    private void initViews() {
        setupContentViews();
        setupCountDownButton();
        setupInput();
        // This must exist before any requestVerifyCode call, which shows it without a null check.
        loadingDialog = new LoadingHelper();
    }

    private void setupContentViews() {
        if (null != viewFactory) {
            // The factory receives this fragment so its views can call back into it.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            smsView = viewFactory.createSmsView(inflater, this);
            extraView = viewFactory.createExtraView(inflater, this);
            voiceView = viewFactory.createVoiceView(inflater, this);
        }
        showVerifyView(verifyType);
        // INVISIBLE rather than GONE, so the container still takes its space when the text is
        // hidden.
        mTextContentLinear.setVisibility(textVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void showVerifyView(String verifyType) {
        // Clearing first makes a switch replace the current helper view instead of stacking a
        // second one; for VOICE with no voiceView the container ends up empty.
        mTextContentLinear.removeAllViews();
        // Calling equals on the constant means a null verifyType matches neither branch and leaves
        // the container empty.
        if (KeyConstants.VerifyCodeType.VOICE.getType().equals(verifyType) && null != voiceView) {
            mTextContentLinear.addView(voiceView);
        } else if (KeyConstants.VerifyCodeType.SMS.getType().equals(verifyType) && null != smsView) {
            mTextContentLinear.addView(smsView);
        }
    }

    private void startCountDownIfNeeded() {
        if (autoCountDown) {
            countDown();
        }
    }

    /**
     * Only swaps the helper view under the input; it sends no request.
     */
    final void switchVerifyType(String verifyType) {
        showVerifyView(verifyType);
    }

    private void setupInput() {
        // An empty or null preset value leaves the widget's current text unchanged.
        if (!TextUtils.isEmpty(inputValue)) {
            mXNInput.setText(inputValue);
        }
        // A hint and the left icon are exclusive: with a hint no drawable is set; without one,
        // iconRes is used, or the default yellow code icon when iconRes is 0.
        if (!TextUtils.isEmpty(inputHint)) {
            mXNInput.setHint(inputHint);
        } else {
            Drawable drawable = getResources().getDrawable(iconRes == 0 ? R.drawable.xn_icon_code_yellow : iconRes);
            mXNInput.setLeftDrawbleStyleData(drawable);
        }
        if (inputType != 0) {
            mXNInput.setInputType(inputType);
        }
        // Zero means unset, so the widget keeps its own left width.
        if (inputLeftWidth != 0) {
            mXNInput.setLeftWidth(inputLeftWidth);
        }
        // Always applied, so the limit is 32 unless the builder changed it.
        mXNInput.setMaxLen(inputMaxLength);
        // The watcher goes on the widget's inner input view, where text changes happen.
        if (null != textWatcher) {
            mXNInput.getInputView().addTextChangedListener(textWatcher);
        }
    }

    private void setupCountDownButton() {
        // Zero leaves the button's own countdown length in place.
        if (countDownSeconds != 0) {
            mCountDownBtn.setCountdownTime(countDownSeconds);
        }
        if (textVisible) {
            mCountDownBtn.enableTextStyle();
        }
        // The listener gets this fragment so countdown state changes can reach it.
        mCountDownBtn.setCountdownStateListener(new CountDownStateListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the bound views, which are not used again
        // until the next onCreateView.
        mUnbinder.unbind();
    }

    @OnClick(R.id.btn_countdown)
    public void countDown() {
        requestVerifyCode(KeyConstants.VerifyCodeType.SMS.getType());
    }

    @Override
    public boolean isCountDownEnabled() {
        // Callers of VerifyCodeView see the button's enabled state as whether a countdown may
        // start.
        return mCountDownBtn.isEnabled();
    }

    @Override
    public void resetCountDown() {
        mCountDownBtn.cancelCountdown();
    }

    /**
     * Set true when a request starts; while it is true requestVerifyCode sends nothing, so
     * whatever handles the reply must clear it before another request can go out.
     */
    boolean requesting = false;
    LoadingHelper loadingDialog;

    @Override
    public void requestVerifyCode(final String verifyType) {
        // With no network the user gets a toast and nothing else happens; requesting stays as it
        // was.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getString(R.string.err_net_tip), getActivity());
        } else if (!requesting) {
            requesting = true;
            loadingDialog.showDialog(getActivity(), false, getString(R.string.loading_acquire));
            // The standard layout requests by bizType (useFlag), while the V2 layout requests by
            // order number.
            if (!useV2Layout) {
                // This path passes verifyType to the server, so it decides between voice and SMS;
                // the V2 path sends only orderNo, but both callbacks keep verifyType for the
                // reply.
                PaymentRequests.requestPayAuthSms(bizType, verifyType, phone, needToken, new ResultCallback(verifyType));
            } else {
                PaymentRequests.requestVerCode(orderNo, new ResultCallback(verifyType));
            }
        }
    }

    @Override
    public String getInputValue() {
        // Reads straight from the bound widget, so it is valid only while the view exists.
        return mXNInput.getInputValue();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Holds the verifyType of the request it was made for, so the reply handler knows which
     * channel was asked for.
     */
    class ResultCallback implements ResponseCallback {
        String verifyType;

        public ResultCallback(String verifyType) {
            this.verifyType = verifyType;
        }

        /**
         * Gives ResultRunnable access to the owning fragment.
         */
        VerifyCodeFragment fragment() {
            return VerifyCodeFragment.this;
        }

        @Override
        public void onResponse(String s, int code, Object responseObject, int httpStatusCode, Request params,
                             Map<String, String> headers) {
            // Only the business code and the parsed response object go forward; the raw body, HTTP
            // status, request and headers are dropped.
            handler.post(new ResultRunnable(this, getActivity(), code, responseObject));
        }
    }

    /**
     * Defaults: needToken true, useV2Layout false, inputMaxLength 32, and every other option zero,
     * false or null, which the fragment treats as unset.
     */
    public static class Builder {

        private boolean textVisible;
        private String inputValue;
        private String inputHint;
        private String phone;
        private String verifyType;
        private ViewFactory viewFactory;
        private int iconRes;
        private int countDownSeconds;

        private String bizType;

        private boolean needToken = true;
        private boolean useV2Layout = false;

        private String orderNo;
        private double amount;
        private int inputMaxLength = DEFAULT_INPUT_MAX_LENGTH;
        private int retryCount;
        private boolean autoCountDown;
        private int inputType;
        private int inputLeftWidth;

        public Builder setViewFactory(ViewFactory viewFactory) {
            this.viewFactory = viewFactory;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setVerifyType(String verifyType) {
            this.verifyType = verifyType;
            return this;
        }

        /**
         * The use flag is stored as bizType and is sent with standard-layout requests.
         */
        public Builder setUseFlag(String bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setInputMaxLength(int inputMaxLength) {
            this.inputMaxLength = inputMaxLength;
            return this;
        }

        public Builder setUseV2Layout(boolean useV2Layout) {
            this.useV2Layout = useV2Layout;
            return this;
        }

        public Builder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder setTextVisible(boolean textVisible) {
            this.textVisible = textVisible;
            return this;
        }

        public Builder setCountDownSeconds(int countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
            return this;
        }

        public Builder setInputHint(String inputHint) {
            this.inputHint = inputHint;
            return this;
        }

        public Builder setInputValue(String inputValue) {
            this.inputValue = inputValue;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setNeedToken(boolean needToken) {
            this.needToken = needToken;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setAutoCountDown(boolean autoCountDown) {
            this.autoCountDown = autoCountDown;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setInputLeftWidth(int inputLeftWidth) {
            this.inputLeftWidth = inputLeftWidth;
            return this;
        }

        /**
         * Copies each builder field into a fresh fragment; a new option needs a line here too,
         * since the fragment has no other way to receive it. setTextWatcher is called on the built
         * fragment and must come before its view is created to take effect.
         */
        public VerifyCodeFragment build() {
            VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
            verifyCodeFragment.phone = this.phone;
            verifyCodeFragment.verifyType = this.verifyType;
            verifyCodeFragment.bizType = this.bizType;
            verifyCodeFragment.textVisible = this.textVisible;
            verifyCodeFragment.inputValue = this.inputValue;
            verifyCodeFragment.inputHint = this.inputHint;
            verifyCodeFragment.iconRes = this.iconRes;
            verifyCodeFragment.countDownSeconds = this.countDownSeconds;
            verifyCodeFragment.viewFactory = this.viewFactory;
            verifyCodeFragment.needToken = this.needToken;
            verifyCodeFragment.useV2Layout = this.useV2Layout;
            verifyCodeFragment.orderNo = orderNo;
            verifyCodeFragment.amount = amount;
            verifyCodeFragment.inputMaxLength = inputMaxLength;
            verifyCodeFragment.retryCount = retryCount;
            verifyCodeFragment.autoCountDown = autoCountDown;
            verifyCodeFragment.inputType = inputType;
            verifyCodeFragment.inputLeftWidth = inputLeftWidth;
            return verifyCodeFragment;
        }
    }
}
